package obdavia.luxembourgfmworld;

import android.content.DialogInterface;

class DismissApplyClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissApplyClickListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Starts the countdown from the activity's stored sleepMillis, then closes the dialog.
        activity.startCountdown(activity.sleepMillis);
        dialog.cancel();
    }
}
