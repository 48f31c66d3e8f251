/*
 * On submit, collapses the search view and, in one fragment transaction, hides the home fragment,
 * adds a LoadingListFragment carrying the query as title plus a search URL, hides the previous
 * current fragment and pushes it onto fragmentStack, then records the new fragment as current.
 */
package obdavia.luxembourgfmworld;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.util.Log;

import java.net.URLEncoder;

/**
 * Handles search submission by swapping the current list for a LoadingListFragment built from the
 * query.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;

    SearchQueryListener(MainActivity activity) {
        this.activity=activity;
    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        activity.searchView.onActionViewCollapsed();

        try{

            FragmentTransaction ft;
            ft=activity.self.getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
            if(!activity.homeFragment.isHidden()) {
                ft.hide(activity.homeFragment);
            }

            Log.i("Search","NULL");
            LoadingListFragment f = new LoadingListFragment(activity);
            Bundle bb=new Bundle();
            bb.putString("title", s);
            // The fixed country and the query are UTF-8 URL-encoded, so a query of "rock fm" is
            // sent as term=rock+fm.
            bb.putString("url", "http://radiolist.example/mobile/searchfmtext.php?column1=fm_country&value1=" + URLEncoder.encode("Luxembourg","utf-8") + "&term=" + URLEncoder.encode(s,"utf-8"));
            f.setArguments(bb);
            ft.add(R.id.listLayout, f);
            if(activity.currentFragment!=f){
                Log.i("Search","added to stack");
                ft.hide(activity.currentFragment);
                activity.fragmentStack.add(activity.currentFragment);

            }
            ft.show(f);
            ft.commit();
            activity.currentFragment=f;
        }
        catch (Exception ex){ex.printStackTrace();}

        // Returning false lets the SearchView also run its default submit behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning true marks each keystroke as handled, so nothing happens until submit.
        return true;
    }
}
