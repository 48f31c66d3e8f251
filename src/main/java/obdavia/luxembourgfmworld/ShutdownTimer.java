/*
 * Sleep timer built on CountDownTimer. Each tick writes the remaining time as
 * hours:minutes:seconds into sleepText. When the countdown ends, it stops and releases any media
 * player, clears the field and finishes the activity.
 */
package obdavia.luxembourgfmworld;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

class ShutdownTimer extends CountDownTimer {
        final MainActivity activity;
        ShutdownTimer(MainActivity owner,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activity = owner;
        }
        @Override
        public void onFinish() {
            if(activity.mediaPlayer!=null){
                activity.mediaPlayer.stop();
                activity.mediaPlayer.release();
                // Set to null so the mediaPlayer != null checks elsewhere treat the player as
                // gone.
                activity.mediaPlayer = null;
            }
            activity.self.finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
            // seconds, shown as 01:02:05; 100 hours or more use more than two digits.
            activity.sleepText.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                ));
        }
    }
