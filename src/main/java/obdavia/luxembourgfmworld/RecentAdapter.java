/*
 * Builds one row per recently played station. Each getView inflates a new fmdata row, colours its
 * texts from the activity's colour strings, and fills in the name, the speed with a K suffix, the
 * country, the city and a fixed recent icon. It then attaches a RecentItemClickListener that holds
 * that row's position.
 */
package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists recently played stations; every row reads recentStations by position, so that list must
 * match the count given to the adapter.
 */
class RecentAdapter extends ArrayAdapter {

    /**
     * Refers to the holder of the row built last, since every getView call replaces it.
     */
    ListItemViewHolder holder;
    final RecentFragment fragment;
    public RecentAdapter(RecentFragment outerClass,List values) {
        super(outerClass.activity.self, android.R.layout.simple_list_item_single_choice, values);
        fragment = outerClass;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside recentStations.
     */
    public String getStationName(int position)
    {
        return ((Station) fragment.activity.recentStations.get(position)).name;
    }

    @Override
    public int getCount() {
        // The row count comes from recentStations and not from the values list, so the placeholder
        // list's size does not set the number of rows.
        return fragment.activity.recentStations.size();
    }

    /**
     * Returns the station name string rather than the Station, so getItem gives callers text.
     */
    @Override
    public Object getItem(int position) {
        return getStationName(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so after a reload the same id can belong to a different
        // station.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = fragment.activity.self.getLayoutInflater();
        // convertView is never reused, so each visible row is inflated anew on every call, and the
        // holder stored by setTag is never read back here.
        View row = inflater.inflate(R.layout.fmdata, null);
        holder = new ListItemViewHolder(fragment.activity);
        holder.nameView = (TextView) row.findViewById(R.id.txtData);
        // Color.parseColor throws IllegalArgumentException if the activity's colour string is not
        // a colour it can parse.
        holder.nameView.setTextColor(Color.parseColor(fragment.activity.textColor3));
        row.setTag(holder);
        row.setBackgroundResource(fragment.activity.backgroundDrawable);

        holder.nameView.setText(((Station) fragment.activity.recentStations.get(position)).name);
        holder.speedView = (TextView) row.findViewById(R.id.txtData1);
        holder.speedView.setTextColor(Color.parseColor(fragment.activity.textColor4));
        // For example, a speed of "128" is shown as "128K".
        holder.speedView.setText(((Station) fragment.activity.recentStations.get(position)).speed+"K");

        TextView countryView = (TextView) row.findViewById(R.id.txtCountry);
        countryView.setTextColor(Color.parseColor(fragment.activity.textColor3));
        TextView cityView = (TextView) row.findViewById(R.id.txtCity);
        cityView.setTextColor(Color.parseColor(fragment.activity.textColor4));
        countryView.setText(((Station) fragment.activity.recentStations.get(position)).country);
        cityView.setText(((Station) fragment.activity.recentStations.get(position)).city);

        holder.logoView = (ImageView) row.findViewById(R.id.img);
        holder.logoView.setImageResource(R.drawable.recent_small);

        // Each row gets its own listener that holds its position, and that position indexes
        // recentStations when clicked.
        row.setOnClickListener(new RecentItemClickListener(this,position));

        return row;

    }

}
