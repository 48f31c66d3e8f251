/*
 * Later button of the rating dialog: it writes a launch_count of 2 into the private "apprater"
 * preferences and closes the dialog.
 */
package obdavia.luxembourgfmworld;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

 final class RateLaterListener implements View.OnClickListener
    {
        final Context context;

        final Dialog dialog;
        RateLaterListener(Context context,Dialog dialog)
        {
            this.context = context;
            this.dialog  = dialog;
        }
        @Override
        public void onClick(View v)
        {
            final SharedPreferences prefs = context.getSharedPreferences(
                    "apprater", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            // Overwrites any stored count with the fixed value 2 rather than adding to it, and
            // commit saves it before the dialog closes.
            editor.putLong("launch_count", 2);
            editor.commit();
            dialog.dismiss();
        }
    }
