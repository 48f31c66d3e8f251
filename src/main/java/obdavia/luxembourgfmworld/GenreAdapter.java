/*
 * Builds one row per genre in the owning ResultListFragment's items. Each row shows the StringPair
 * key as the label and its value as a station count, and gets its own GenreClickListener. Counts,
 * item lookups and rows all read owner.items, not the list given to the ArrayAdapter constructor.
 */
package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class GenreAdapter extends ArrayAdapter
{
    final ResultListFragment owner;
    /**
     * Overwritten on every getView call, so it holds only the views of the row built most
     * recently.
     */
    ListItemViewHolder holder;
    public GenreAdapter(ResultListFragment owner,List items)
    {
        super(owner.activity.self, android.R.layout.simple_list_item_single_choice, items);
        this.owner = owner;
    }

    public String getGenreName(int index)
    {
        return ((StringPair) this.owner.items.get(index)).key;
    }

    public int getCount()
    {
        return this.owner.items.size();
    }

    public Object getItem(int position)
    {
        return getGenreName(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so rows are never reused; each
     * row's listener is bound to its own position.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = this.owner.activity.self.getLayoutInflater().inflate(R.layout.data, null);
        this.holder = new ListItemViewHolder(this.owner.activity);

        this.holder.nameView = ((TextView) row.findViewById(R.id.txtData));
        this.holder.nameView.setTextColor(Color.parseColor(this.owner.activity.textColor3));
        row.setTag(this.holder);
        row.setBackgroundResource(this.owner.activity.backgroundDrawable);
        this.holder.nameView.setText(((StringPair) this.owner.items.get(position)).key);

        this.holder.speedView = ((TextView) row.findViewById(R.id.txtData1));
        this.holder.speedView.setTextColor(Color.parseColor(this.owner.activity.textColor4));
        // The count line is filled only when value is neither "" nor a single space; a value of
        // "42" shows as "42 Stations". A null value would make equals throw here.
        if ((!((StringPair) this.owner.items.get(position)).value.equals("")) && (!((StringPair) this.owner.items.get(position)).value.equals(" "))) {
            this.holder.speedView.setText(((StringPair) this.owner.items.get(position)).value + " Stations");
        }
        this.holder.logoView = ((ImageView) row.findViewById(R.id.img));
        this.holder.logoView.setImageResource(R.drawable.genres_small);
        row.setOnClickListener(new GenreClickListener(this,position));
        return row;
    }
}
