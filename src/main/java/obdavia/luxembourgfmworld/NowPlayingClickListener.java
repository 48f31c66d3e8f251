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
		adapter.activity.drawerLayout.i(adapter.activity.leftDrawerList);
		if(adapter.activity.homeFragment.n())
		{
			android.support.v4.app.ba transaction = adapter.activity.self.f().a();
			transaction.a(R.anim.abc_fade_in,R.anim.abc_fade_out);
			transaction.c(adapter.activity.homeFragment);
			transaction.a();
		}
	}
}
