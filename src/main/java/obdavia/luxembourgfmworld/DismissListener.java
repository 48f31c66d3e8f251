/*
 * Dialog button handler that only closes the dialog; the activity it holds is not used by the
 * click.
 */
package obdavia.luxembourgfmworld;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{

        final MainActivity activity;
        DismissListener(MainActivity activity){
            this.activity = activity;
        }
        public void onClick(DialogInterface dialog, int id)
        {
            dialog.dismiss();
        }
    }
