/*
 * Opens a station list for the tapped genre. On click it builds a LoadingListFragment whose
 * arguments hold the genre as its title and a catalogue query URL, then adds it to the list
 * layout. It hides the home and current fragments, pushes the current one onto the activity's
 * fragmentStack and makes the new fragment current. An exception before commit prints its trace
 * and commits nothing.
 */
package obdavia.luxembourgfmworld;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.net.URLEncoder;

class GenreClickListener implements View.OnClickListener
{
    /**
     * An index into owner.items, fixed when the row was built.
     */
    final int position;
    final GenreAdapter adapter;
    GenreClickListener(GenreAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {
        try {
            android.support.v4.app.FragmentTransaction transaction = adapter.owner.activity.self.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
            if (!adapter.owner.activity.homeFragment.isHidden())
                transaction.hide(adapter.owner.activity.homeFragment);
            Log.i("Country Genre", "NULL");
            LoadingListFragment fragment = new LoadingListFragment(adapter.owner.activity);
            Bundle args = new Bundle();
            args.putString("title", ((StringPair) adapter.owner.items.get(position)).key);
            // The query sets start=0, count=100 and ordering by fm_listen_count DESC, and filters
            // column1 fm_country by "Luxembourg" and column2 fm_genre by the tapped key. Both
            // values are URL-encoded as UTF-8, so "Hip Hop" becomes "Hip+Hop".
            args.putString("url", "http://tuner-catalog.example/mobile/listalltext.php?orderby=fm_listen_count&orderin=DESC&start=0&count=100&type1=and&column1=fm_country&value1=" +
                    URLEncoder.encode("Luxembourg", "utf-8") + "&column2=fm_genre&value2=" + URLEncoder.encode(((StringPair) adapter.owner.items.get(position)).key, "utf-8"));
            fragment.setArguments(args);
            transaction.add(R.id.listLayout, fragment);
            if (adapter.owner.activity.currentFragment != fragment) {
                Log.i("Country Genre", "added to stack");
                transaction.hide(adapter.owner.activity.currentFragment);
                adapter.owner.activity.fragmentStack.add(adapter.owner.activity.currentFragment);
            }
            transaction.show(fragment);
            transaction.commit();
            // Updated only after commit, so an earlier exception skips this line and the previous
            // fragment stays current.
            adapter.owner.activity.currentFragment = fragment;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
