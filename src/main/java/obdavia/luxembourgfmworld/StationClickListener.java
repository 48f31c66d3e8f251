/*
 * Opens the station list for one place when its row is tapped. It uses a single fragment
 * transaction. If the home fragment is visible, the transaction hides it. It then adds a
 * LoadingListFragment whose arguments hold a title and a server query URL built from the
 * fragment's country and the place name. The current fragment is hidden and pushed onto the
 * activity's fragmentStack, the new one is shown, and it is recorded as currentFragment.
 */
package obdavia.luxembourgfmworld;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import java.net.URLEncoder;

class StationClickListener implements View.OnClickListener {
		
	final StationAdapter adapter;
	final int position;

	StationClickListener (StationAdapter anAdapter, int pos) {
		adapter=anAdapter;
		position=pos;
	}

	@Override
	public void onClick(View view) {
		try {
			final FragmentTransaction fragTransaction= adapter.fragment.activity.self.getSupportFragmentManager().beginTransaction();
			fragTransaction.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
			
			// Make homeFragment invisible if not already so
			
			if (!adapter.fragment.activity.homeFragment.isHidden()){
				fragTransaction.hide(adapter.fragment.activity.homeFragment);
			}
			
			Log.i("Country Genre", "NULL");
			LoadingListFragment listFragment= new LoadingListFragment(adapter.fragment.activity);
	
			Bundle data = new Bundle();
			data.putString("title", ((PlaceEntry)adapter.fragment.places.get(position)).name);
			// Both filter values are URL-encoded as UTF-8, so names with spaces or accents still
			// form a valid query. The query asks for up to 500 stations ordered by name.
			data.putString("url",
					"http://stations.example/mobile/listalltext.php?orderby=fm_name&orderin=ASC&start=0&count=500&type1=and&column1=fm_country&value1="
					+ URLEncoder.encode(adapter.fragment.country,"utf-8")+ "&column2=fm_city&value2="+ URLEncoder.encode(((PlaceEntry)adapter.fragment.places.get(position)).name,"utf-8"));
			listFragment.setArguments(data);
			fragTransaction.add(R.id.listLayout, listFragment);
			if (adapter.fragment.activity.currentFragment!=listFragment) {
				Log.i("Country Genre", "added to stack");
				fragTransaction.hide(adapter.fragment.activity.currentFragment);
				adapter.fragment.activity.fragmentStack.add(adapter.fragment.activity.currentFragment);
			}
						        
			fragTransaction.show(listFragment);
			fragTransaction.commit();
			// currentFragment is updated only after commit, so the next tap hides and stacks this
			// list in turn.
			adapter.fragment.activity.currentFragment=listFragment;
		
			}
		catch (Exception e){e.printStackTrace();}
	}
			
	}
