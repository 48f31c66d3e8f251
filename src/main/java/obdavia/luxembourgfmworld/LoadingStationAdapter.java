/*
 * Builds list rows for the LoadingListFragment's stations. The count and every row's data come
 * from fragment.items, while the list passed to the ArrayAdapter constructor only sets its backing
 * size. Each row shows the name, speed, country and city in the activity's colours, with a fixed
 * music icon and a LoadingStationClickListener tied to the row position.
 */
package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class LoadingStationAdapter extends ArrayAdapter {

    final LoadingListFragment fragment;
    /**
     * Replaced on each getView call; only the last built row's holder stays here.
     */
    ListItemViewHolder holder;

    public LoadingStationAdapter(LoadingListFragment f, List objects) {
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
        // Each call inflates a fresh row and ignores the recycled view argument.
        View currentView = fragment.activity.self.getLayoutInflater().inflate(R.layout.fmdata, null);
        holder = new ListItemViewHolder(fragment.activity);
        holder.nameView = (TextView) currentView.findViewById(R.id.txtData);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        holder.nameView.setTextColor(Color.parseColor(fragment.activity.textColor3));
        currentView.setTag(holder);
        currentView.setBackgroundResource(fragment.activity.backgroundDrawable);
        holder.nameView.setText(((Station) fragment.items.get(position)).name);

        holder.speedView = (TextView) currentView.findViewById(R.id.txtData1);
        holder.speedView.setTextColor(Color.parseColor(fragment.activity.textColor4));
        // The speed value is shown with a trailing K, so 64 displays as "64K".
        holder.speedView.setText(((Station) fragment.items.get(position)).speed + "K");

        TextView country = (TextView) currentView.findViewById(R.id.txtCountry);
        country.setTextColor(Color.parseColor(fragment.activity.textColor3));
        TextView city = (TextView) currentView.findViewById(R.id.txtCity);
        city.setTextColor(Color.parseColor(fragment.activity.textColor4));

        country.setText(((Station) fragment.items.get(position)).country);
        city.setText(((Station) fragment.items.get(position)).city);

        holder.logoView = (ImageView) currentView.findViewById(R.id.img);
        holder.logoView.setImageResource(R.drawable.music_small);
        // Only the position is stored, and items is read again on click, so the row stays matched
        // only while items keeps its order and length.
        currentView.setOnClickListener(new LoadingStationClickListener(this, position));
        return currentView;
    }
}
