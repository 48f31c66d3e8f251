/*
 * Shows a titled list of stations downloaded from the URL in the fragment arguments. Creating the
 * view starts a ConnectingListTask. Its background step calls loadItems, which fills items through
 * Downloader and rebuilds placeholders to the same size. Its finishing step binds an adapter to
 * listView.
 */
package obdavia.luxembourgfmworld;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ConnectingListFragment extends android.support.v4.app.Fragment {
    final MainActivity activity;
    /**
     * Stations filled by Downloader. The adapter and click listeners read rows from here by
     * position.
     */
    final List items = new ArrayList();
    final ArrayList placeholders = new ArrayList();
    ListView listView;
    View rootView;
    TextView titleView;
    String url;
    String title;


    public ConnectingListFragment(MainActivity mainActivity) {
        activity = mainActivity;

    }

    // Creates the fragment's view and starts loading the list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fm_list, container, false);

        // The fragment must be given arguments holding "title" and "url" before its view is
        // created, because getArguments is read without a null check.
        Bundle args = getArguments();
        title = args.getString("title");
        url = args.getString("url");

        titleView  = (TextView) rootView.findViewById(R.id.txt);
        titleView.setText(title);


        listView = (ListView) rootView.findViewById(R.id.fmlist_results);
        listView.setBackgroundResource(activity.backgroundDrawable);

        ConnectingListTask task = new ConnectingListTask(this, activity.self);

        // From Honeycomb on, plain execute would queue the task behind other AsyncTasks on one
        // thread; the thread pool lets it run alongside them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
        } else {
            task.execute(new String[] {});
        }

        return rootView;
    }

    public void loadItems(String url) {


        Downloader downloader = new Downloader();
        downloader.fetchStations(activity.self, url, items);

        // Clearing first keeps placeholders one-for-one with items, so 12 stations give 12
        // placeholder objects.
        placeholders.clear();
        for (int i = 0; i < items.size(); i++) {
            Object placeholder = new Object();
            placeholders.add(placeholder);
        }
    }

}
