/*
 * Dialog button handler that cancels the alarm aimed at MyScheduledReceiver and then closes the
 * dialog.
 */
package obdavia.luxembourgfmworld;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class CancelAlarmListener implements DialogInterface.OnClickListener{
        final MainActivity activity;
        CancelAlarmListener(MainActivity activity){
            this.activity = activity;
        }
        public void onClick(DialogInterface dialog, int id)
        {

            // If the alarm has been set, cancel it.
            final Intent intent = new Intent(activity.self, MyScheduledReceiver.class);
            // AlarmManager.cancel removes alarms whose PendingIntent matches this one (same
            // receiver class, request code 0); if none is scheduled, nothing changes.
            final PendingIntent alarmIntent = PendingIntent.getBroadcast(activity.self, 0, intent, 0);
            final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);
            dialog.dismiss();

        }
    }
