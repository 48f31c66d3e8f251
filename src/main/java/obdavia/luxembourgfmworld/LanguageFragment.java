/*
 * Shows a titled list of languages. onCreateView reads title and url from the arguments, fills the
 * header and starts a LoadListTask, which calls loadLanguages off the main thread and then
 * attaches a LanguageAdapter. loadLanguages fills languages through Downloader.fetchLanguages and
 * rebuilds rows with one placeholder object per language, and the adapter is constructed over rows
 * while reading languages.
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
public class LanguageFragment extends android.support.v4.app.Fragment
{
    final MainActivity activity;
    /**
     * Holds plain placeholder objects only; its size is kept equal to languages by loadLanguages.
     */
    final ArrayList rows = new ArrayList();
    View rootView;
    String title;
    String url;
    TextView titleView;
    ListView listView;
    final List<LanguageEntry> languages = new ArrayList();

    public LanguageFragment(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fm_list, container, false);
        // Arguments carrying "title" and "url" must be set before the fragment is shown; with no
        // Bundle, the next line throws.
        Bundle args = getArguments();
        this.title = args.getString("title");
        this.url = args.getString("url");

        this.listView = ((ListView) this.rootView.findViewById(R.id.fmlist_results));
        this.listView.setBackgroundResource(this.activity.backgroundDrawable);

        this.titleView = ((TextView) this.rootView.findViewById(R.id.txt));
        this.listView.setBackgroundResource(this.activity.backgroundDrawable);
        this.titleView.setText(this.title);

        // Each onCreateView call starts its own LoadListTask.
        AsyncTask task = new LoadListTask(this, this.activity.self);
        // From Honeycomb on, execute() runs tasks one after another, so the thread pool executor
        // lets this load run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            task.execute(new String[0]);
        }
        return this.rootView;
    }

    /**
     * Runs on the LoadListTask worker thread. fetchLanguages clears and refills languages, and
     * rows is then rebuilt to the same length for the adapter.
     */
    public void loadLanguages(String url)
    {
        Downloader downloader = new Downloader();
        downloader.fetchLanguages(this.activity.self, url, this.languages);

        this.rows.clear();
        for (int i = 0; i < this.languages.size(); i++) {
            Object obj = new Object();
            this.rows.add(obj);
        }
    }
}
