/*
 * List adapter for the right settings drawer. Row count and titles come from
 * activity.settingNames, not from the list passed to the ArrayAdapter constructor. getView builds
 * each row from scratch with the activity's text colour and background. It then gives the row an
 * icon and a click listener picked by the row's exact title. Each listener keeps this adapter so
 * it can close the right drawer and call into the activity.
 */
package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class RightDrawerAdapter extends ArrayAdapter
{
	final MainActivity activity;
	/**
	 * Replaced on every getView call, so it only points at the last row built; each row also
	 * carries its own holder as its tag.
	 */
	ListItemViewHolder holder;
	/**
	 * Casts the entry to String: a non-String in settingNames throws ClassCastException, and an
	 * index out of range throws too.
	 */
	public String getItemTitle(int i)
	{
        return (String)activity.settingNames.get(i);
    }
	
    public int getCount()
    {
        return activity.settingNames.size();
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
     * Rows and count read settingNames rather than strings, so both lists must match for the
     * superclass and this adapter to agree.
     */
    public RightDrawerAdapter(MainActivity a,List strings)
	{
        super(a.self,android.R.layout.simple_list_item_single_choice, strings);
		activity=a;
    }
    
    public View getView(final int position, View convertView, final ViewGroup parent)
	{
		// convertView is ignored; every call inflates a fresh data_right_drawer row rather than
		// recycling one.
		final View view = activity.self.getLayoutInflater().inflate(R.layout.data_right_drawer, null);
		holder = new ListItemViewHolder(activity);
		holder.nameView = (TextView) view.findViewById(R.id.txtData);
		holder.nameView.setTextColor(Color.parseColor(activity.textColor3));
		holder.logoView = (ImageView) view.findViewById(R.id.img);
		view.setTag(holder);
		// Unlike the left drawer, rows here do not alternate, so every row keeps the theme
		// background.
		view.setBackgroundResource(activity.backgroundDrawable);
		holder.nameView.setText(getItemTitle(position));
		// Matching is by exact title. Themes, Station Request and Feedback reuse icons from other
		// entries, and a title matching no branch gets no icon or click action.
		if (activity.settingNames.get(position).equals("Exit") ){
			holder.logoView.setImageResource(R.drawable.exit_small);
			view.setOnClickListener(new ExitClickListener(this));
		} else if (activity.settingNames.get(position).equals("Sleep Timer") ){
			holder.logoView.setImageResource(R.drawable.sleep_small);
			view.setOnClickListener(new SleepTimerClickListener(this));
		} else if (activity.settingNames.get(position).equals("Share")) {
			holder.logoView.setImageResource(R.drawable.share_small);
			view.setOnClickListener(new ShareClickListener(this));
		} else if (activity.settingNames.get(position).equals("Volume")) {
			holder.logoView.setImageResource(R.drawable.volume_small);
			view.setOnClickListener(new VolumeClickListener(this));
		} else if (activity.settingNames.get(position).equals("Alarm")) {
			holder.logoView.setImageResource(R.drawable.alarm_small);
			view.setOnClickListener(new AlarmClickListener(this));
		} else if (activity.settingNames.get(position).equals("Themes")) {
			holder.logoView.setImageResource(R.drawable.popular_small);
			view.setOnClickListener(new ThemesClickListener(this));
		} else if (activity.settingNames.get(position).equals("Station Request")) {
			holder.logoView.setImageResource(R.drawable.recent_small);
			view.setOnClickListener(new StationRequestClickListener(this));
		} else if (activity.settingNames.get(position).equals("Feedback")) {
			holder.logoView.setImageResource(R.drawable.recent_small);
			view.setOnClickListener(new FeedbackClickListener(this));
		}
		return view;
    }
}
