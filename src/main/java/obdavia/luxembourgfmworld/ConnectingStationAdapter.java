/*
 * Turns the fragment's stations into list rows. Row count and row content come from
 * fragment.items, not from the placeholder list handed to the ArrayAdapter constructor, so the two
 * sizes must match. Each row shows the name, speed, country and city in the activity's theme
 * colours, with a fixed liked icon and a ConnectingStationClickListener bound to the row position.
 */
package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ConnectingStationAdapter extends ArrayAdapter {

    final ConnectingListFragment fragment;
    /**
     * Overwritten on every getView call, so it holds only the holder of the last row built.
     */
    ListItemViewHolder holder;

    public ConnectingStationAdapter(ConnectingListFragment f, List objects) {
        super(f.activity.self, android.R.layout.simple_list_item_single_choice, objects);
        this.fragment = f;
    }

    public String getStationName(int position) {
        return ((Station) fragment.items.get(position)).name;
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getStationName(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View currentView = fragment.activity.self.getLayoutInflater().inflate(R.layout.fmdata, null);
        holder = new ListItemViewHolder(fragment.activity);
        holder.nameView = (TextView) currentView.findViewById(R.id.txtData);
        // Color.parseColor throws IllegalArgumentException if the activity's colour string cannot
        // be parsed.
        holder.nameView.setTextColor(Color.parseColor(fragment.activity.textColor3));
        currentView.setTag(holder);
        currentView.setBackgroundResource(fragment.activity.backgroundDrawable);
        holder.nameView.setText(((Station) fragment.items.get(position)).name);

        holder.speedView = (TextView) currentView.findViewById(R.id.txtData1);
        holder.speedView.setTextColor(Color.parseColor(fragment.activity.textColor4));
        // Speed gets a K suffix, so 128 becomes "128K".
        holder.speedView.setText(((Station) fragment.items.get(position)).speed + "K");

        TextView country = (TextView) currentView.findViewById(R.id.txtCountry);
        country.setTextColor(Color.parseColor(fragment.activity.textColor3));
        TextView city = (TextView) currentView.findViewById(R.id.txtCity);
        city.setTextColor(Color.parseColor(fragment.activity.textColor4));

        country.setText(((Station) fragment.items.get(position)).country);
        city.setText(((Station) fragment.items.get(position)).city);

        holder.logoView = (ImageView) currentView.findViewById(R.id.img);
        holder.logoView.setImageResource(R.drawable.liked_small);
        // The listener keeps only the position and reads items at click time, so it stays correct
        // only while items is not reordered or shortened.
        currentView.setOnClickListener(new ConnectingStationClickListener(this, position));
        return currentView;
    }
}
