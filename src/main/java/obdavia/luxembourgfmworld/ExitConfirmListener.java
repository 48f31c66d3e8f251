/*
 * Exit confirmation handler: sets the shared static isSharing flag, cancels all notifications
 * through the activity's manager, finishes the activity, then logs the flag.
 */
package obdavia.luxembourgfmworld;

import android.content.DialogInterface;
import android.util.Log;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitConfirmListener(MainActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.isSharing=true;
        // With no manager, cancelling is skipped but finish still runs.
        if(activity.notificationManager!=null){
            activity.notificationManager.cancelAll();
        }
        activity.finish();
        Log.i("USER FINISH","CALLED="+MainActivity.isSharing);

    }

}
