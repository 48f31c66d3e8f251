/*
 * Shows a titled list of places for one country. onCreateView reads title, url and country from
 * the fragment's arguments, sets up the views, and starts FmListLoadTask. That task calls
 * loadPlaces on a background thread and then gives the list a StationAdapter. places holds the
 * downloaded entries, and placeholders mirrors its size for the adapter.
 */
package obdavia.luxembourgfmworld;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FmListFragment extends Fragment {
	
	// Fragment listing places with their station counts
	
	ListView listView ;
	String title, url,country;
	View rootView;
	TextView titleView;
	final MainActivity activity;

	final ArrayList placeholders = new ArrayList();
	final List places = new ArrayList();
		
	public FmListFragment(MainActivity mainActivity){
		activity=mainActivity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fm_list, container, false);
		// Arguments are required: title, url and country are read from them with no null check.
		Bundle data = getArguments();
		 
		title = data.getString("title");
		url = data.getString("url");
		country = data.getString("country");
		
		listView = (ListView)rootView.findViewById(R.id.fmlist_results);
		listView.setBackgroundResource(activity.backgroundDrawable);
		titleView = (TextView)rootView.findViewById(R.id.txt);
		// The fragment's own title view shows the place heading, separate from the activity's
		// title text that the load task changes.
		titleView.setText(title);
		FmListLoadTask list = new FmListLoadTask(this,activity.self);
		// From Honeycomb on, the thread pool executor lets this load run alongside other
		// AsyncTasks instead of waiting behind them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			list.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else{
        	list.execute();
        }
		
		return rootView;
	}
		
	public void loadPlaces(String url){
			// Fills the places list in place on the calling thread; placeholders mirrors its
			// size so the adapter has a matching count.
			new Downloader().fetchCountries(activity.self,url, places);
			placeholders.clear();
			for ( int i = 0; i < places.size(); i++ )
		     {
		       Object entry = new Object();
		       placeholders.add(entry);
		     }
		}
}
