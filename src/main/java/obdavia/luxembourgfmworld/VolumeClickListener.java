/*
 * Volume row of the right drawer: closes that drawer and raises the system volume panel for the
 * music stream. ADJUST_SAME together with FLAG_SHOW_UI shows the slider without changing the
 * current level.
 */
package obdavia.luxembourgfmworld;

import android.media.AudioManager;
import android.view.View;

class VolumeClickListener implements View.OnClickListener
{
	final RightDrawerAdapter adapter;
	VolumeClickListener(RightDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.rightDrawerList);
		adapter.activity.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_SAME,AudioManager.FLAG_SHOW_UI);
	}
}
