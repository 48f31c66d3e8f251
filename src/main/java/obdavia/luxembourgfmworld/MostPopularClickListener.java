/*
 * Handles the Most Popular row of the left drawer by opening a new LoadingListFragment. Its
 * arguments carry the title and a query for up to 100 Luxembourg stations ordered by listen count,
 * highest first. This is the same query shape the language entries use, minus their language
 * filter. One fade transaction hides home and the current fragment, pushes the latter onto
 * fragmentStack, and shows the list.
 */
package obdavia.luxembourgfmworld;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.net.URLEncoder;

class MostPopularClickListener implements View.OnClickListener
{
	final LeftDrawerAdapter adapter;
	MostPopularClickListener(LeftDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.leftDrawerList);
		// URLEncoder.encode's checked exception makes the try necessary; failures are only printed
		// and leave the screen as it was if thrown before commit.
		try
		{
			android.support.v4.app.FragmentTransaction transaction = adapter.activity.self.getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
			if (!adapter.activity.homeFragment.isHidden())transaction.hide(adapter.activity.homeFragment);
			Log.i("Most Popular", "NULL");
			LoadingListFragment frag = new LoadingListFragment(adapter.activity);
			Bundle b = new Bundle();
			b.putString("title", "Most Popular");
			b.putString("url", "http://stations.example/mobile/listalltext.php?orderby=fm_listen_count&orderin=DESC&start=0&count=100&column1=fm_country&value1=" + URLEncoder.encode("Luxembourg", "utf-8"));
			frag.setArguments(b);
			transaction.add(R.id.listLayout, frag);
			// Always true for the just-built frag, so every tap adds the previous fragment to
			// fragmentStack.
			if (adapter.activity.currentFragment != frag)
			{
				Log.i("Most Popular", "added to stack");
				transaction.hide(adapter.activity.currentFragment);
				adapter.activity.fragmentStack.add(adapter.activity.currentFragment);
			}
			transaction.show(frag);
			transaction.commit();
			adapter.activity.currentFragment = frag;
		}
		catch (Exception e)
		{e.printStackTrace();}
	}
}
