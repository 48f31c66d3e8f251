/*
 * Stops radio playback through the activity's stopPlayback when the phone starts ringing or a call
 * goes off-hook, but only if a player exists and is playing. Other states, including idle after a
 * call ends, do nothing, so playback is never resumed here. Any exception from the check or the
 * stop is caught and printed.
 */
package obdavia.luxembourgfmworld;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class CallStateListener extends PhoneStateListener{ 
        final MainActivity activity;
        CallStateListener(MainActivity owner){
            activity = owner;
        }
        public void onCallStateChanged(int state,String incomingNumber){ 
            try{
                Log.d("DEBUG", "Phone listener....");
                switch(state){ 
                case TelephonyManager.CALL_STATE_RINGING: 
                    if((activity.mediaPlayer!=null) && activity.mediaPlayer.isPlaying())activity.stopPlayback();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: 
                    if((activity.mediaPlayer!=null) && activity.mediaPlayer.isPlaying())activity.stopPlayback();
                    break;
                default: 
                } 
            }catch(Exception ex){
                ex.printStackTrace();
            }
        } 
    };
