/*
 * Builds the full player screen and wires its controls to the activity's shared fields and
 * listeners. It binds the text views, play button, volume bar and favourite button onto
 * MainActivity. It then opens and closes the local SQLite database three times: first to create
 * the FAVOUR and LASTPLAY tables, then to restore the last played station unless the activity was
 * started to play a given one, and last to set the favourite button's icon and tag from whether
 * that station is in FAVOUR. That tag is what FavouriteClickListener later reads to choose between
 * add and remove.
 */
package obdavia.luxembourgfmworld;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("ValidFragment")
public class PlayerFragment extends Fragment{
	
	final MainActivity activity;
	
	public PlayerFragment(MainActivity mainActivity) {
		activity=mainActivity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Initialize values for the player UI components
		activity.adContainer=inflater.inflate(R.layout.big_player_layout, container, false);
		
		activity.adContainer.findViewById(R.id.Linear_Layout2).setBackgroundResource(activity.backgroundDrawable);
		activity.titleText=(TextView) activity.adContainer.findViewById(R.id.fmname_playing);
		// Selecting the view is what lets a marquee-ellipsized TextView scroll long text.
		activity.titleText.setSelected(true);
		activity.titleText.setText(activity.fmName);
		activity.cityText=(TextView) activity.adContainer.findViewById(R.id.fmpgm);
		activity.cityText.setSelected(true);
		activity.cityText.setText(activity.fmCity);
		activity.countryText=(TextView) activity.adContainer.findViewById(R.id.fmartist);
		activity.countryText.setSelected(true);
		activity.countryText.setText(activity.fmCountry);
		activity.statusText=(TextView) activity.adContainer.findViewById(R.id.dummy);
		activity.statusText.setText(" ");
		activity.pauseButton=(ImageView) activity.adContainer.findViewById(R.id.logo);
		
		activity.adContainer.findViewById(R.id.Linear_Layout5).setOnClickListener(new PlayerCloseListener(this));
		
		activity.playButton=(ImageView)activity.adContainer.findViewById(R.id.playbutton);
		activity.playButton.setImageResource(activity.playIcon);
		activity.playButton.setOnClickListener(new PlayPauseListener(this));
		// The bar's range is the device's music stream range, so each position is one volume step.
		// For example, a max of 15 gives positions 0 to 15.
		final int max=activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final int current=activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		activity.volumeBar = (SeekBar)activity.adContainer.findViewById(R.id.volume_bar);
		activity.volumeBar.setMax(max);
		activity.volumeBar.setProgress(current);
		activity.volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
		activity.sleepText= (TextView) activity.adContainer.findViewById(R.id.timer);
		activity.sleepText.setTextColor(Color.parseColor(activity.textColor1));

		activity.favButton=(ImageView) activity.adContainer.findViewById(R.id.favouritebutton);
		activity.favButton.setImageResource(activity.addIcon);
		try{
			activity.database = activity.self.openOrCreateDatabase("fliptechfm3.db", Context.MODE_PRIVATE, null);
			// IF NOT EXISTS lets this run on every view creation without error once the tables
			// exist. The ID column has no declared type.
			activity.database.execSQL("CREATE TABLE IF  NOT EXISTS  FAVOUR  (ID, FMNAME TEXT, FMURL TEXT, FMSPEED TEXT, FMCITY TEXT, FMCOUNTRY TEXT);");
       	 activity.database.execSQL("CREATE TABLE IF  NOT EXISTS  LASTPLAY  (ID, FMNAME TEXT, FMURL TEXT, FMSPEED TEXT, FMCITY TEXT, FMCOUNTRY TEXT);");
       	activity.database.close();
		}
		catch (Exception e){
    		Toast.makeText(activity.self, "Error in creating database", Toast.LENGTH_LONG).show();
    	}
		// Retrieve last Played station from database
		try{
        	activity.database=activity.self.openOrCreateDatabase("fliptechfm3.db", Context.MODE_PRIVATE, null);
			Cursor c= activity.database.rawQuery("SELECT* FROM LASTPLAY;",  null);
			System.out.println("COUNT : "+c.getCount());
			// Restoring is skipped when fromPlayIntent is set, so a station passed in by intent is
			// not replaced by the stored one.
			if(c.getCount()>0 && !activity.fromPlayIntent)
			{
			    // When LASTPLAY holds several rows, the last row the query returns is used.
			    c.moveToLast();
				activity.fmId=Integer.toString(c.getInt(0));
				activity.fmName=c.getString(1);
				activity.fmUrl=c.getString(2);	
				activity.fmSpeed=c.getString(3);
				activity.fmCity=c.getString(4);
				activity.fmCountry=c.getString(5);
				activity.titleText.setText(activity.fmName);
				activity.cityText.setText(activity.fmCity);
				activity.countryText.setText(activity.fmCountry);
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
		
		// Check if the retrieved station is in Favourites list
		try{
        	activity.database=activity.self.openOrCreateDatabase("fliptechfm3.db", Context.MODE_PRIVATE, null);
			// This runs even when no station was restored. A null fmId becomes the string "null"
			// through String.valueOf, which matches no row and so gives the add state.
			Cursor c= activity.database.rawQuery("SELECT* FROM FAVOUR WHERE ID=?;",  new String[]{String.valueOf(activity.fmId)});
			System.out.println("COUNT : "+c.getCount());
			// Any matching row, one or more, marks the station as a favourite.
			if(c.getCount()>0)
			{
				activity.favButton.setImageResource(activity.removeIcon);
				activity.favButton.setTag("remove");
			}
			else {
				activity.favButton.setImageResource(activity.addIcon);
				activity.favButton.setTag("add");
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
		
		// The listener is attached only after the tag has been set above, since its click handler
		// compares that tag.
		activity.favButton.setOnClickListener(new FavouriteClickListener(this));
		activity.loadAdInFragment();
		return activity.adContainer;
	}	
}
