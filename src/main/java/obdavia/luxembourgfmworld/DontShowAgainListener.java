/*
 * Dialog button handler that stores the "dontshowagain" flag as true through the given preferences
 * editor and then closes the dialog. With a null editor nothing is stored, but the dialog still
 * closes.
 */
package obdavia.luxembourgfmworld;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainListener implements View.OnClickListener
    {
        final SharedPreferences.Editor prefsEditor;
        final Dialog dialog;
        DontShowAgainListener(SharedPreferences.Editor prefsEditor,Dialog dialog)
        {
            this.prefsEditor = prefsEditor;
            this.dialog  = dialog;
        }
        @Override
        public void onClick(final View v)
        {
            if (prefsEditor != null)
            {
                prefsEditor.putBoolean("dontshowagain", true);
                // commit writes at once, so the flag is saved before the dialog goes away.
                prefsEditor.commit();
            }
            dialog.dismiss();
        }
    }
