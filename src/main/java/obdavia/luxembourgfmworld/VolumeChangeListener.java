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
		
		// The isBuffering flag is reused to mean the user is dragging, so only touch changes set
		// the volume, not setProgress calls.
		if (fragment.activity.isBuffering==true)
			fragment.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);  
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.i("SeekBar", "Touched");
		fragment.activity. isBuffering=true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.i("SeekBar", "Not Touched");
		
		fragment.activity. isBuffering=false;
	}
	}
