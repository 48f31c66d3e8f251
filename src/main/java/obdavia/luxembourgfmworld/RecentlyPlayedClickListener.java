package obdavia.luxembourgfmworld;

import android.util.Log;
import android.view.View;

/**
 * Shows the recently played list, creating it once and reusing it on later clicks.
 */
class RecentlyPlayedClickListener implements View.OnClickListener
{
	final LeftDrawerAdapter adapter;
	RecentlyPlayedClickListener(LeftDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.i(adapter.activity.leftDrawerList);
		android.support.v4.app.ba transaction = adapter.activity.self.f().a();
		transaction.a(R.anim.abc_fade_in,R.anim.abc_fade_out);
		if(!adapter.activity.homeFragment.n())transaction.b(adapter.activity.homeFragment);
		// listFragment is created and added only the first time; later clicks reuse the same
		// instance.
		if(adapter.activity.listFragment==null)
		{
			Log.i("Recently Played","NULL");
			adapter.activity.listFragment=new RecentFragment(adapter.activity);
			transaction.a(R.id.listLayout,adapter.activity.listFragment);
		}
		// The current fragment is pushed onto fragmentStack only when switching away from it, so
		// repeated clicks add no duplicates.
		if(adapter.activity.currentFragment!=adapter.activity.listFragment)
		{
			Log.i("Recently Played","added to stack");
			transaction.b(adapter.activity.currentFragment);
			adapter.activity.fragmentStack.add(adapter.activity.currentFragment);
		}
		transaction.c(adapter.activity.listFragment);
		transaction.a();
		adapter.activity.currentFragment=adapter.activity.listFragment;
	}
}
