/*
 * Handles the Recently Played row of the left drawer by showing one RecentFragment kept in
 * activity.listFragment. The fragment is created and added on first use only, and reused on later
 * taps. One fade transaction hides home. Unless the recent list is already current, it hides the
 * current fragment and pushes it onto fragmentStack. Finally it shows the recent list and records
 * it as currentFragment.
 */
package obdavia.luxembourgfmworld;

import android.util.Log;
import android.view.View;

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
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.leftDrawerList);
		android.support.v4.app.FragmentTransaction transaction = adapter.activity.self.getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
		if(!adapter.activity.homeFragment.isHidden())transaction.hide(adapter.activity.homeFragment);
		// Creating and adding only when null keeps a single RecentFragment in listLayout across
		// taps.
		if(adapter.activity.listFragment==null)
		{
			Log.i("Recently Played","NULL");
			adapter.activity.listFragment=new RecentFragment(adapter.activity);
			transaction.add(R.id.listLayout,adapter.activity.listFragment);
		}
		// Skipped when the recent list is already on screen, so repeated taps push no duplicate.
		if(adapter.activity.currentFragment!=adapter.activity.listFragment)
		{
			Log.i("Recently Played","added to stack");
			transaction.hide(adapter.activity.currentFragment);
			adapter.activity.fragmentStack.add(adapter.activity.currentFragment);
		}
		transaction.show(adapter.activity.listFragment);
		transaction.commit();
		adapter.activity.currentFragment=adapter.activity.listFragment;
	}
}
