/*
 * Builds list rows for a LanguageFragment, one for each entry in its languages list. Each row
 * shows the entry's key as the name and its value as a station count, and gets a
 * LanguageItemClickListener bound to its position.
 */
package obdavia.luxembourgfmworld;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows fragment.languages, not the rows passed to super.
 */
class LanguageAdapter extends ArrayAdapter
{
    final LanguageFragment fragment;
    /**
     * Replaced on every getView call, so it refers only to the row built most recently.
     */
    ListItemViewHolder holder;
    /**
     * items only sets what ArrayAdapter itself holds; LanguageFragment passes its rows list, which
     * it sizes to match languages.
     */
    public LanguageAdapter(LanguageFragment fragment,List items)
    {
        super(fragment.activity.self, android.R.layout.simple_list_item_single_choice, items);
        this.fragment = fragment;
    }

    public String getLanguageName(int index)
    {
        return fragment.languages.get(index).key;
    }

    public int getCount()
    {
        return fragment.languages.size();
    }

    public Object getItem(int position)
    {
        return getLanguageName(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so no row view is reused.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = fragment.activity.self.getLayoutInflater().inflate(R.layout.data, null);
        holder = new ListItemViewHolder(fragment.activity);

        holder.nameView = ((TextView) row.findViewById(R.id.txtData));
        holder.nameView.setTextColor(Color.parseColor(fragment.activity.textColor3));
        row.setTag(holder);
        row.setBackgroundResource(fragment.activity.backgroundDrawable);
        holder.nameView.setText(fragment.languages.get(position).key);

        holder.speedView = ((TextView) row.findViewById(R.id.txtData1));
        holder.speedView.setTextColor(Color.parseColor(fragment.activity.textColor4));
        // The count is shown only when value is neither "" nor " "; a value of "7" shows as "7
        // Stations".
        if ((!fragment.languages.get(position).value.equals("")) && (!fragment.languages.get(position).value.equals(" "))) {
            holder.speedView.setText(fragment.languages.get(position).value + " Stations");
        }
        holder.logoView = ((ImageView) row.findViewById(R.id.img));
        holder.logoView.setImageResource(R.drawable.language_small);
        row.setOnClickListener(new LanguageItemClickListener(this,position));
        return row;
    }
}
