/*
 * Builds the mini player view and sets up the activity's current station and its favourite state.
 * onCreateView stores its views in activity fields and makes sure the FAVOUR and LASTPLAY tables
 * exist. Unless the activity came from a play intent, it loads the last LASTPLAY row as the
 * current station. It then looks up that station id in FAVOUR to set the favourite button's icon
 * and tag, and attaches the favourite, play and root listeners. After a play intent, it also
 * switches playback at once, following the same three player states as the play button.
 */
package obdavia.luxembourgfmworld;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

	@SuppressLint("ValidFragment")
	public class SmallPlayerFragment extends Fragment {

		final MainActivity activity;
		public SmallPlayerFragment(MainActivity a){
			activity = a;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			activity.listContainer = inflater.inflate(R.layout.small_player_layout, container, false);
			activity.nowPlayingText =(TextView)activity.listContainer.findViewById(R.id.fmname_playing);
			// A TextView must be selected for a marquee to scroll, so long station names can move.
			activity.nowPlayingText.setSelected(true);
			activity.nowPlayingText.setText(activity.fmName);
			activity.smallPlayButton =  (ImageView)activity.listContainer.findViewById(R.id.playbutton);
			activity.smallPlayButton.setImageResource(activity.playIcon);
			activity.smallPlayButton.setOnClickListener(new PlayButtonListener(this));

			activity.smallFavButton =  (ImageView)activity.listContainer.findViewById(R.id.favouritebutton);
			// The add icon is only a default until the FAVOUR lookup below decides.
			activity.smallFavButton.setImageResource(activity.addIcon);
			try{
				activity.database =  activity.self.openOrCreateDatabase("fliptechfm3.db", Context.MODE_PRIVATE, null);
				// IF NOT EXISTS makes these statements no-ops on later launches; ID has no
				// declared type, so SQLite stores whatever type each insert gives it.
				activity.database.execSQL("CREATE TABLE IF  NOT EXISTS  FAVOUR  (ID, FMNAME TEXT, FMURL TEXT, FMSPEED TEXT, FMCITY TEXT, FMCOUNTRY TEXT);");								
				activity.database.execSQL("CREATE TABLE IF  NOT EXISTS  LASTPLAY  (ID, FMNAME TEXT, FMURL TEXT, FMSPEED TEXT, FMCITY TEXT, FMCOUNTRY TEXT);");							
				activity.database.close();
			}catch(Exception ex){
				// A failure here only shows a toast, and the blocks below still run.
				Toast.makeText(activity.self, "Error in creating database", Toast.LENGTH_LONG).show();
			}
			try{
				activity.database =  activity.self.openOrCreateDatabase("fliptechfm3.db", Context.MODE_PRIVATE, null);
				// Takes the last row, the most recently played station, as the current station
				// after a restart, unless a play intent (the alarm) named the station.
				String selectQuery = "SELECT* FROM LASTPLAY;";		
				Cursor cursor = activity.database.rawQuery(selectQuery, null); 
				System.out.println( "COUNT : "+cursor.getCount());
				// With an empty table or a play intent, the station fields keep whatever they held
				// before this view was created.
				if(cursor.getCount()>0 && !activity.fromPlayIntent){
					cursor.moveToLast();
					// ID is read as an int and turned into a string, so a stored text ID that is
					// not numeric reads as "0".
					activity.fmId = Integer.toString(cursor.getInt(0));
					activity.fmName = cursor.getString(1);
					activity.fmUrl = cursor.getString(2);
					activity.fmSpeed = cursor.getString(3);
					activity.fmCity = cursor.getString(4);
					activity.fmCountry = cursor.getString(5);
					activity.nowPlayingText.setText(activity.fmName);
				}
				cursor.close();			
				if(activity.database.isOpen()) activity.database.close();
			}catch (Exception e) {
				if(activity.database.isOpen()) activity.database.close();
				e.printStackTrace();
			}

			try{
				activity.database =  activity.self.openOrCreateDatabase("fliptechfm3.db", Context.MODE_PRIVATE, null);
				String selectQuery = "SELECT* FROM FAVOUR WHERE ID=?;";		
				// String.valueOf keeps a null fmId out of the bind arguments, where a null would
				// throw IllegalArgumentException; the text "null" is bound instead.
				Cursor cursor = activity.database.rawQuery(selectQuery, new String[]{String.valueOf(activity.fmId)}); 
				System.out.println( "COUNT : "+cursor.getCount());
				// The "remove" or "add" tag set here is what FavouriteButtonListener compares
				// against when it is clicked.
				if(cursor.getCount()>0){
					activity.smallFavButton.setImageResource(activity.removeIcon);
					activity.smallFavButton.setTag("remove");
					cursor.close();			
					if(activity.database.isOpen()) activity.database.close();
				}else{
					activity.smallFavButton.setImageResource(activity.addIcon);
					activity.smallFavButton.setTag("add");
				}
				cursor.close();			
				if(activity.database.isOpen()) activity.database.close();
			}catch (Exception e) {
				if(activity.database.isOpen()) activity.database.close();
				e.printStackTrace();
			}
			activity.smallFavButton.setOnClickListener(new FavouriteButtonListener(this));
			activity.listContainer.setOnClickListener(new PlayerRootClickListener(this));
			// Runs after the station has been loaded above, so playback uses either that station
			// or the one the play intent set.
			if(activity.fromPlayIntent){
				if(activity.mediaPlayer!=null && activity.isPlayingNow()>0.0){							
					activity.stopPlayback();					
				}else if(activity.mediaPlayer!=null){
					activity.startPlayback();
				}else{
					Log.e("ALARM","3");
					// retryState goes back to 0 before a fresh prepare, as the play button also
					// does.
					activity.retryState = 0;
					activity.initPlayer();
					activity.preparePlayback();
				}
			}
			
			return activity.listContainer;
		}

	}
