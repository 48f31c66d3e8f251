/*
 * Shows the recently played list. onCreateView inflates fm_list into shared activity fields, sets
 * the title and calls loadRecentlyPlayed. That method reads the LASTPLAY table newest first into
 * recentStations, adds one placeholder object per station to recentPlaceholders and sets a new
 * RecentAdapter on recentList. loadRecentlyPlayed uses recentList, so it needs onCreateView to
 * have run first.
 */
package obdavia.luxembourgfmworld;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class RecentFragment extends Fragment {

	final MainActivity activity;
	public RecentFragment(MainActivity a){
		activity = a;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view and list are stored in the activity fields playerContainer and
		// recentList, where other code reaches them.
		activity.playerContainer = inflater.inflate(R.layout.fm_list, container, false);
		final TextView tv = (TextView)activity.playerContainer.findViewById(R.id.txt); 
		tv.setText("Recently Played");
		activity.recentList = (ListView) activity.playerContainer.findViewById(R.id.fmlist_results);
		activity.recentList.setBackgroundResource(activity.backgroundDrawable);	
		loadRecentlyPlayed();
		return activity.playerContainer;
	}
	public void loadRecentlyPlayed(){
		// Cleared first, so if the query fails the list ends up empty rather than keeping old
		// rows.
		activity.recentStations.clear();
		final String table = "LASTPLAY";
		try{
			activity.database =  activity.self.openOrCreateDatabase("fliptechfm3.db", Context.MODE_PRIVATE, null);
			String sel = "SELECT ID, FMNAME, FMURL, FMSPEED, FMCITY, FMCOUNTRY FROM "+table;
			Cursor cur = activity.database.rawQuery(sel, null); 
			System.out.println( "DOWNLOADS COUNT : "+cur.getCount());
			// newest entries are at the end of the table
			if ( cur.moveToLast() ) { 
				do	{
					// Columns are read in the order of the SELECT, and the last two Station
					// arguments are a fixed "0"; for example, rows A, B and C inserted in that
					// order end up in recentStations as C, B, A.
					final Station so = new Station(Integer.toString(cur.getInt(0)) ,cur.getString(1) , cur.getString(2), cur.getString(3),cur.getString(4), cur.getString(5),"0","0");				
					activity.recentStations.add(so);
				} while (cur.moveToPrevious());	
			}		
			cur.close();			
			if(activity.database.isOpen()) activity.database.close();
		}catch (Exception e) {
			// The catch also closes the database, so an error from the query or the cursor does
			// not leave it open.
			if(activity.database.isOpen()) activity.database.close();
			e.printStackTrace();
		}
		// The adapter only needs one placeholder per row, because every row reads its data from
		// recentStations by position.
		activity.recentPlaceholders.clear();
		for(int i = 0;i<activity.recentStations.size();i++){
			final Object o = new Object();
			activity.recentPlaceholders.add(o);
		}	

		// A new adapter is made on each load; its count reads the recentStations list that was
		// just rebuilt.
		final RecentAdapter listAdapter = new RecentAdapter(this,activity.recentPlaceholders);
		activity.recentList.setAdapter(listAdapter);

	}
}
