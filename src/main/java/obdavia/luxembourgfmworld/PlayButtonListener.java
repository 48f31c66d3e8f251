/*
 * Play button of the mini player, which acts on the player state: with no station it shows a
 * toast, a playing player is stopped, an existing idle player is started, and with no player one
 * is created and prepared from scratch after retryState is reset to 0.
 */
package obdavia.luxembourgfmworld;

import android.view.View;
import android.widget.Toast;

class PlayButtonListener  implements View.OnClickListener{

        final SmallPlayerFragment fragment;
        PlayButtonListener(SmallPlayerFragment owner){
            fragment = owner;
        }
        public void onClick(View v)
        {
            if(fragment.activity.fmSpeed==null){
                Toast.makeText(fragment.activity.self, "No Station Selected", Toast.LENGTH_LONG).show();
            }else if(fragment.activity.mediaPlayer!=null && fragment.activity.isPlayingNow()>0.0){
                fragment.activity.stopPlayback();
            }else if(fragment.activity.mediaPlayer!=null){
                fragment.activity.startPlayback();
            }else{
                fragment.activity.retryState = 0;
                fragment.activity.initPlayer();
                fragment.activity.preparePlayback();

            }
        }
    }
