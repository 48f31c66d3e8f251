/*
 * Handles the My Favourites row of the left drawer by showing the favourites list in the list
 * area. Every change goes into one fade transaction. Home is hidden, and the favourites fragment
 * is created and added only on first use. The fragment on screen is hidden and pushed onto the
 * activity's fragmentStack. Then favourites is shown and recorded as currentFragment, so the next
 * drawer handler hides and stacks it in turn.
 */
package obdavia.luxembourgfmworld;

import android.util.Log;
import android.view.View;

/**
 * Shows favourites, reusing favouritesFragment once it exists.
 */
class FavouritesClickListener implements View.OnClickListener
{
	final LeftDrawerAdapter adapter;
	FavouritesClickListener(LeftDrawerAdapter adapterl)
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
		// The null check is what makes later taps reuse the same fragment rather than add a second
		// copy to listLayout.
		if(adapter.activity.favouritesFragment==null)
		{
			Log.i("My Favourites","NULL");
			adapter.activity.favouritesFragment=new FavouritesFragment(adapter.activity);
			transaction.add(R.id.listLayout,adapter.activity.favouritesFragment);
		}
		// Skipped when favourites is already on screen, so repeated taps push no duplicate onto
		// fragmentStack.
		if(adapter.activity.currentFragment!=adapter.activity.favouritesFragment)
		{
			Log.i("My Favourites","added to stack");
			transaction.hide(adapter.activity.currentFragment);
			adapter.activity.fragmentStack.add(adapter.activity.currentFragment);
		}
		transaction.show(adapter.activity.favouritesFragment);
		transaction.commit();
		adapter.activity.currentFragment=adapter.activity.favouritesFragment;
	}
}
