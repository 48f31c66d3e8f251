/*
 * Adapter that draws one row per PlaceEntry in the fragment's places list, showing its name, its
 * station count if present, and a fixed world icon. The list passed to the super constructor only
 * fills ArrayAdapter's backing data. The count, the items and the row content are all read from
 * fragment.places by position. Each row gets a StationClickListener for its position.
 */
package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class StationAdapter extends ArrayAdapter {
	
	final FmListFragment fragment;
	ListItemViewHolder holder;

	public StationAdapter(FmListFragment listFragment, List places) {
		super(listFragment.activity.self, android.R.layout.simple_list_item_single_choice, places);
		fragment=listFragment;
	}
		
	public String getTitle(int position) {
		return ((PlaceEntry)fragment.places.get(position)).name;
	}
	
	@Override
	public int getCount() {
		// Count follows places, not the placeholder list passed to super.
		return fragment.places.size(); 
	}
	
	@Override
	public Object getItem(int position) { 
		// Returns the place name, not an element of the list passed to the super constructor.
		return getTitle(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup group ) {
		
		// Each call inflates a new row and holder, and convertView is not reused.
		View data = fragment.activity.self.getLayoutInflater().inflate(R.layout.data, null);
		holder = new ListItemViewHolder(fragment.activity);
		holder.nameView = (TextView)data.findViewById(R.id.txtData);
		holder.nameView.setTextColor(Color.parseColor(fragment.activity.textColor3));
		data.setTag(holder);
		
		data.setBackgroundResource(fragment.activity.backgroundDrawable);
		
		holder.nameView.setText(((PlaceEntry)fragment.places.get(position)).name);
		
		holder.speedView = (TextView)data.findViewById(R.id.txtData1);
		holder.speedView.setTextColor(Color.parseColor(fragment.activity.textColor4));
			// The count text is set only when it is neither empty nor a single space. For example,
			// "12" shows "12 Stations", while "" leaves the field as inflated.
			if (!((PlaceEntry)fragment.places.get(position)).stationCount.equals("")&&
				!((PlaceEntry)fragment.places.get(position)).stationCount.equals(" ")){
				holder.speedView.setText(((PlaceEntry)fragment.places.get(position)).stationCount+" Stations");
			}
		
		holder.logoView = (ImageView)data.findViewById(R.id.img);
		holder.logoView.setImageResource(R.drawable.world_small);
		
		data.setOnClickListener(new StationClickListener(this,position));
		return data;
		
	}
	}
