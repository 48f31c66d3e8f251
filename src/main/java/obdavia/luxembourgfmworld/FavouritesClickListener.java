package obdavia.luxembourgfmworld;

import android.util.Log;
import android.view.View;

/**
 * Shows favourites, reusing playerFragment once it exists.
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
		adapter.activity.drawerLayout.i(adapter.activity.leftDrawerList);
		android.support.v4.app.ba transaction = adapter.activity.self.f().a();
		transaction.a(R.anim.abc_fade_in,R.anim.abc_fade_out);
		if(!adapter.activity.homeFragment.n())transaction.b(adapter.activity.homeFragment);
		// Created and added only on the first click; the field then holds the FavouritesFragment
		// instance.
		if(adapter.activity.playerFragment==null)
		{
			Log.i("My Favourites","NULL");
			adapter.activity.playerFragment=new FavouritesFragment(adapter.activity);
			transaction.a(R.id.listLayout,adapter.activity.playerFragment);
		}
		// Skips the push when favourites is already current, so fragmentStack gets no duplicate
		// entry.
		if(adapter.activity.currentFragment!=adapter.activity.playerFragment)
		{
			Log.i("My Favourites","added to stack");
			transaction.b(adapter.activity.currentFragment);
			adapter.activity.fragmentStack.add(adapter.activity.currentFragment);
		}
		transaction.c(adapter.activity.playerFragment);
		transaction.a();
		adapter.activity.currentFragment=adapter.activity.playerFragment;
	}
}
