/*
 * Handles the Locations row of the left drawer by opening a new FmListFragment listing cities. Its
 * arguments carry a title, the country Luxembourg under its own key, and a query for the city
 * column of Luxembourg stations. One fade transaction hides home and the current fragment, pushes
 * the latter onto fragmentStack, and shows the new list as currentFragment.
 */
package obdavia.luxembourgfmworld;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.net.URLEncoder;

class LocationsClickListener implements View.OnClickListener
{
	final LeftDrawerAdapter adapter;
	LocationsClickListener(LeftDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.leftDrawerList);
		// Required by the checked exception of URLEncoder.encode. A failure is only printed; if it
		// occurs before commit, the drawer is closed and the screen is left unchanged.
		try
		{
			android.support.v4.app.FragmentTransaction transaction=adapter.activity.self.getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
			if(!adapter.activity.homeFragment.isHidden())transaction.hide(adapter.activity.homeFragment);
			Log.i("Country City","NULL");
			FmListFragment frag=new FmListFragment(adapter.activity);
			Bundle b=new Bundle();
			b.putString("title","Luxembourg Cities");
			b.putString("country","Luxembourg");
			b.putString("url","http://stations.example/mobile/columngetter.php?getcolumn=fm_city&column1=fm_country&value1="+URLEncoder.encode("Luxembourg","utf-8"));
			frag.setArguments(b);
			transaction.add(R.id.listLayout,frag);
			// Always true for a just-created frag, so every tap adds one entry to fragmentStack.
			if(adapter.activity.currentFragment!=frag)
			{
				Log.i("Country City","added to stack");
				transaction.hide(adapter.activity.currentFragment);
				adapter.activity.fragmentStack.add(adapter.activity.currentFragment);
			}
			transaction.show(frag);
			transaction.commit();
			adapter.activity.currentFragment=frag;
		}
		catch(Exception e)
		{e.printStackTrace();}
	}
}
