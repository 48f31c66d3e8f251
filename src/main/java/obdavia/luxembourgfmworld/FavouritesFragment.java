/*
 * Builds the "My Favourites" screen. It inflates the shared list layout, stores the layout and its
 * ListView on the activity, and fills the list from the FAVOUR table in the local SQLite database.
 * loadFavourites can be called again later to refresh the screen. Each call rebuilds
 * favouriteStations in name order and sets a new MainStationAdapter, which gets a list of plain
 * objects with one entry per station.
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
public class FavouritesFragment extends Fragment{
	
	/* Actions for favourites UI selection
	 * Initialize UI
	 * Retrieve the favourite stations from internal database
	 */
	final MainActivity activity;
	
	public FavouritesFragment(MainActivity mainActivity) {
		activity=mainActivity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set as menu container		
		
		activity.menuContainer=inflater.inflate(R.layout.fm_list, container, false);
		TextView tv=(TextView) activity.menuContainer.findViewById(R.id.txt);
		tv.setText("My Favourites");
		activity.favouritesList= (ListView)activity.menuContainer.findViewById(R.id.fmlist_results);
		activity.favouritesList.setBackgroundResource(activity.backgroundDrawable);
		// The first fill happens here, so the list already has rows when the view is returned.
		loadFavourites();
		return activity.menuContainer;
	}
	
	public void loadFavourites(){
	//FAVOURITE LIST FROM INTERNAL DATABASE
			
		activity.favouriteStations.clear();
        try 
        {
            activity.database = activity.self.openOrCreateDatabase("fliptechfm3.db", Context.MODE_PRIVATE, null);
            Cursor c=activity.database.rawQuery("SELECT ID, FMNAME, FMURL, FMSPEED, FMCITY, FMCOUNTRY FROM FAVOUR ORDER BY FMNAME ASC", null);
            System.out.println("DOWNLOADS COUNT : "+c.getCount());
            // moveToFirst returns false on an empty table, so the loop body never runs and no
            // station is added.
            if(c.moveToFirst()){
             do{
            	 // The ID column is read as an int and turned back into a string. The last two
            	 // fields are always "0".
            	 activity.favouriteStations.add(new Station(Integer.toString(c.getInt(0)), c.getString(1), c.getString(2),c.getString(3), c.getString(4), c.getString(5), "0" ,"0"));
                }while(c.moveToNext());
            }
	            
	        c.close();
	        if (activity.database.isOpen())
	        	activity.database.close();
        }

        catch(Exception e){
        	if (activity.database.isOpen())
	        	activity.database.close();
        	e.printStackTrace();
        	}	

		activity.favouritePlaceholders.clear();
		// One placeholder per station, so 3 favourites give 3 placeholders and the adapter's count
		// matches favouriteStations.
		for ( int i = 0; i < activity.favouriteStations.size(); i++ )
	    {
			Object entry = new Object();
			activity.favouritePlaceholders.add(entry);
	    }
		MainStationAdapter adapter = new MainStationAdapter(activity,activity.favouritePlaceholders);
		activity.favouritesList.setAdapter(adapter);
	
	}
}
