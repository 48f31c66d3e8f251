package obdavia.luxembourgfmworld;

import android.view.View;

/**
 * Closes the left drawer, then shows the full player (the home fragment) with a fade when it is
 * hidden.
 */
class NowPlayingClickListener implements View.OnClickListener
{
	final LeftDrawerAdapter adapter;
	NowPlayingClickListener(LeftDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.leftDrawerList);
		if(adapter.activity.homeFragment.isHidden())
		{
			android.support.v4.app.FragmentTransaction transaction = adapter.activity.self.getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
			transaction.show(adapter.activity.homeFragment);
			transaction.commit();
		}
	}
}
