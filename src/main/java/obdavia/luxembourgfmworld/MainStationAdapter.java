package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Row count and row content come from activity.favouriteStations, not from the list passed to the
 * constructor, so the two must be kept in step by the caller.
 */
class MainStationAdapter extends ArrayAdapter {

    final MainActivity activity;
    ListItemViewHolder holder;

    public MainStationAdapter(MainActivity mainActivity, List objects) {
        super(mainActivity.self, android.R.layout.simple_list_item_single_choice, objects);
        this.activity = mainActivity;
    }

    public String getStationName(int position) {
        return ((Station) activity.favouriteStations.get(position)).name;
    }

    @Override
    public int getCount() {
        // Reads the live size of favouriteStations on every call, so a change to that list shows
        // after the ListView redraws.
        return activity.favouriteStations.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the station name rather than the Station, so callers of getItem get a String.
        return getStationName(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call and the recycled view argument is ignored, so no
        // state carries over between rows.
        View currentView = activity.self.getLayoutInflater().inflate(R.layout.fmdata, null);
        holder = new ListItemViewHolder(activity);
        holder.nameView = (TextView) currentView.findViewById(R.id.txtData);
        holder.nameView.setTextColor(Color.parseColor(activity.textColor3));
        currentView.setTag(holder);
        currentView.setBackgroundResource(activity.backgroundDrawable);
        holder.nameView.setText(((Station) activity.favouriteStations.get(position)).name);

        holder.speedView = (TextView) currentView.findViewById(R.id.txtData1);
        holder.speedView.setTextColor(Color.parseColor(activity.textColor4));
        // Speed is shown with a "K" suffix, for example 128 becomes "128K".
        holder.speedView.setText(((Station) activity.favouriteStations.get(position)).speed + "K");

        TextView country = (TextView) currentView.findViewById(R.id.txtCountry);
        country.setTextColor(Color.parseColor(activity.textColor3));
        TextView city = (TextView) currentView.findViewById(R.id.txtCity);
        city.setTextColor(Color.parseColor(activity.textColor4));

        country.setText(((Station) activity.favouriteStations.get(position)).country);
        city.setText(((Station) activity.favouriteStations.get(position)).city);

        holder.logoView = (ImageView) currentView.findViewById(R.id.img);
        holder.logoView.setImageResource(R.drawable.favourite_small);
        // The listener keeps the row position, which stays valid only while favouriteStations is
        // not reordered or shortened.
        currentView.setOnClickListener(new MainStationClickListener(this, position));
        return currentView;
    }
}
