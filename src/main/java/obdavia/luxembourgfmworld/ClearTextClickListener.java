/*
 * Dialog button handler that stops the activity's countdown, blanks the sleep label with a single
 * space, then closes the dialog.
 */
package obdavia.luxembourgfmworld;

import android.content.DialogInterface;

class ClearTextClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearTextClickListener(MainActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.cancelCountdown();
        activity.sleepText.setText(" ");
        dialog.cancel();
    }
}
