/*
 * List adapter for the left navigation drawer. Row count and titles come from activity.leftTitles,
 * not from the list given to the ArrayAdapter constructor. getView builds each row from scratch
 * and colours it from the activity's theme fields. It then attaches a click listener chosen by the
 * row's exact title. Each listener keeps this adapter so it can reach the activity's drawer,
 * fragments and fragmentStack.
 */
package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class LeftDrawerAdapter extends ArrayAdapter
{
	final MainActivity activity;
	/**
	 * Overwritten on every getView call, so it refers only to the most recently built row; each
	 * row also keeps its own holder as its tag.
	 */
	ListItemViewHolder holder;
	/**
	 * Casts the entry to String, so a non-String in leftTitles throws ClassCastException; an index
	 * outside the list throws as well.
	 */
	public String getItemTitle(int ind)
    {
        return ((String)activity.leftTitles.get(ind));
    }
    public int getCount()
    {
        return activity.leftTitles.size();
    }
    public Object getItem(int i)
    {
        return getItemTitle(i);
    }
    public long getItemId(int i)
    {
        return i;
    }
	
    /**
     * The strings list goes to the superclass, but count and titles above read leftTitles instead,
     * so the two lists must hold the same entries.
     */
    public LeftDrawerAdapter(MainActivity a,List strings)
	{
        // The built-in single-choice layout named here is not used for rows, because getView
        // inflates data_left_drawer itself.
        super(a.self,android.R.layout.simple_list_item_single_choice, strings);
		activity=a;
    }
    
    public View getView(final int position, View convertView, final ViewGroup parent)
	{
		// convertView is ignored, so every call inflates a new row instead of recycling a
		// scrolled-off one.
		final View view = activity.self.getLayoutInflater().inflate(R.layout.data_left_drawer, null);
		holder = new ListItemViewHolder(activity);
		holder.nameView = (TextView) view.findViewById(R.id.txtData);
		holder.nameView.setTextColor(Color.parseColor(activity.textColor3));
		holder.logoView = (ImageView) view.findViewById(R.id.img);
		view.setTag(holder);
		// Sets the theme background first; even rows replace it just below.
		view.setBackgroundResource(activity.backgroundDrawable);
		holder.nameView.setText(getItemTitle(position));
		// Alternates rows: positions 0, 2 and 4 get the black_180 background while 1 and 3 keep
		// the theme drawable. Under a theme whose name contains "white", even rows also switch
		// their text to white, overriding textColor3.
		if(position%2==0)
		{
			view.setBackgroundResource(R.drawable.black_180);
			if(activity.themeName.contains("white"))holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
		}
		// Titles are matched exactly and case-sensitively. A title matching none of these branches
		// gets no icon and no click listener, so renaming an entry silently drops its action.
		if(activity.leftTitles.get(position).equals("Recently Played"))
		{
			holder.logoView.setImageResource(R.drawable.recent_small);
			view.setOnClickListener(new RecentlyPlayedClickListener(this));
		}
		else if(activity.leftTitles.get(position).equals("Now Playing"))
		{
			holder.logoView.setImageResource(R.drawable.now_playing_small);
			view.setOnClickListener(new NowPlayingClickListener(this));
		}
		else if (activity.leftTitles.get(position).equals("My Favourites")) 
		{
			holder.logoView.setImageResource(R.drawable.favourite_small);
			view.setOnClickListener(new FavouritesClickListener(this));
		} 
		else if(activity.leftTitles.get(position).equals("Most Popular"))
		{
			holder.logoView.setImageResource(R.drawable.popular_small);
			view.setOnClickListener(new MostPopularClickListener(this));
		}
		else if(activity.leftTitles.get(position).equals("Most Liked"))
		{
			holder.logoView.setImageResource(R.drawable.liked_small);
			view.setOnClickListener(new MostLikedClickListener(this));
		}
		else if(activity.leftTitles.get(position).equals("Locations")) 
		{
			holder.logoView.setImageResource(R.drawable.world_small);
			view.setOnClickListener(new LocationsClickListener(this));
		} 
		else if (activity.leftTitles.get(position).equals("Languages"))
		{
			holder.logoView.setImageResource(R.drawable.language_small);
			view.setOnClickListener(new LanguagesClickListener(this));
		} 
		else if (activity.leftTitles.get(position).equals("Genres"))
		{
			holder.logoView.setImageResource(R.drawable.genres_small);
			view.setOnClickListener(new GenresClickListener(this));
		}
		return view;
    }
}
