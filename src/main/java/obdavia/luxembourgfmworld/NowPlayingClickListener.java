package obdavia.luxembourgfmworld;

import android.view.View;

/**
 * Only acts when the home fragment's n() check is true; otherwise the click only does the drawer
 * call.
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
