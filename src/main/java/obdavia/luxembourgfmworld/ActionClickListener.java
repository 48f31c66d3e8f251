/*
 * Dialog button handler that, whichever button is pressed, asks the owning MainActivity to show
 * its now-playing notification.
 */
package obdavia.luxembourgfmworld;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener{
        final MainActivity activity;

        ActionClickListener(MainActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.showNowPlayingNotification();
        }
    }
