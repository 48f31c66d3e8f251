/*
 * Play button handler that picks one of four actions from the activity's state. It warns when no
 * station is chosen, stops playback if it is playing, resumes if a player already exists, and
 * otherwise builds a new player and prepares the stream.
 */
package obdavia.luxembourgfmworld;

import android.view.View;
import android.widget.Toast;

class PlayPauseListener implements View.OnClickListener {
		
	final PlayerFragment fragment;

	PlayPauseListener (PlayerFragment playerFragment) {
		fragment=playerFragment;
	}

	@Override
	public void onClick(View view) {
		
		// TOGGLING PAUSE AND PLAY STATES

		if (fragment.activity.fmSpeed==null)
        {
        	Toast.makeText(fragment.activity.self, "No Station Selected", Toast.LENGTH_LONG).show();
        }
        else if (fragment.activity.mediaPlayer!=null && fragment.activity.isPlayingNow()>0)
        {
            fragment.activity.stopPlayback();
        }
        else if (fragment.activity.mediaPlayer!=null)
        {
            fragment.activity.startPlayback();	
        }
        else 
        {
        	// A fresh start resets the retry count before the player is built and prepared.
        	fragment.activity.retryState=0;
            fragment.activity.initPlayer();
            fragment.activity.preparePlayback();		
        }
										
	}
	}
