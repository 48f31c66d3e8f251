/*
 * Links the volume bar to the music stream volume. The activity's isDraggingVolume flag makes sure
 * only user drags change the volume. The flag is set when a touch starts and cleared when it ends.
 */
package obdavia.luxembourgfmworld;

import android.media.AudioManager;
import android.util.Log;
import android.widget.SeekBar;

class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
		
	final PlayerFragment fragment;

	VolumeChangeListener (PlayerFragment playerFragment) {
		fragment=playerFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress ,boolean fromUser) {
		Log.i("SeekBar", "Progress Changed");
		
		// Only changes made while the user drags the bar set the volume, not setProgress calls.
		if (fragment.activity.isDraggingVolume)
			fragment.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);  
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.i("SeekBar", "Touched");
		fragment.activity.isDraggingVolume=true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.i("SeekBar", "Not Touched");
		
		// Clearing the flag stops later programmatic setProgress calls from changing the volume.
		fragment.activity.isDraggingVolume=false;
	}
	}
