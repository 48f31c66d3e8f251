/*
 * Shows a titled list of genres downloaded from the URL in the fragment arguments. Creating the
 * view starts a ResultListTask. Its background step calls loadItems, which fills items through
 * Downloader.fetchGenres and resizes placeholders to match. Its finishing step binds a
 * GenreAdapter to listView.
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
public class ResultListFragment extends android.support.v4.app.Fragment {
    final MainActivity activity;
    final ArrayList placeholders = new ArrayList();
    /**
     * Genres filled by Downloader.fetchGenres; rows are read from here by position.
     */
    final List items = new ArrayList();
    ListView listView;
    String title;
    String url;
    View rootView;
    TextView titleView;

    public ResultListFragment(MainActivity mainActivity) {
        activity = mainActivity;

    }


    // Creates the fragment's view and starts loading the list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_list, container, false);
        // Arguments holding "title" and "url" must be set before the view is created, since
        // getArguments is used without a null check.
        Bundle args = getArguments();
        title = args.getString("title");
        url = args.getString("url");
        listView = (ListView) rootView.findViewById(R.id.fmlist_results);
        titleView = (TextView) rootView.findViewById(R.id.txt);
        listView.setBackgroundResource(activity.backgroundDrawable);
        titleView.setText(title);

        ResultListTask task = new ResultListTask(this, activity.self);

        // The thread pool lets this load run next to other AsyncTasks; from Honeycomb on, plain
        // execute would run them one at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
        } else {
            task.execute(new String[] {});
        }

        return rootView;
    }

    public void loadItems(String url) {


        Downloader downloader = new Downloader();
        downloader.fetchGenres(activity.self, url, items);
        // placeholders is rebuilt after the download so it has exactly one entry per genre, so 7
        // genres give 7 entries.
        placeholders.clear();

        for (int i = 0; i < items.size(); i++) {
            Object placeholder = new Object();
            placeholders.add(placeholder);
        }

    }
}
