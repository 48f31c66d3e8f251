/*
 * Holds the row views an adapter looks up for one list row and is attached to that row with
 * setTag; the adapter fills the view fields.
 */
package obdavia.luxembourgfmworld;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemViewHolder{
    TextView nameView;    
    TextView speedView;ImageView logoView;
    final MainActivity activity;
    ListItemViewHolder(MainActivity owner){
        activity = owner;
    }
}
