/*
 * Loads the language list for one LanguageFragment in the background while showing a loading state
 * in the activity. onPreExecute saves the title and now-playing texts, replaces them with
 * "Loading..." and starts the scale animation on four buttons. doInBackground runs loadLanguages.
 * onPostExecute shows a toast when Downloader.downloadFailed is set, attaches a new
 * LanguageAdapter, restores the saved texts and clears the animations.
 */
package obdavia.luxembourgfmworld;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class LoadListTask extends AsyncTask
{
    /**
     * Both fields are captured on the main thread in onPreExecute and written back in updateViews;
     * they stay null until onPreExecute runs.
     */
    String savedTitle;
    String savedSubtitle;

    final LanguageFragment fragment;
    private final Context appContext;

    public LoadListTask(LanguageFragment fragment, Activity context)
    {
        this.fragment = fragment;
        this.appContext = context;
    }


    /**
     * Runs on the worker thread, so it touches only the fragment's lists and no views.
     */
    protected String loadInBackground(String... params)
    {
        fragment.loadLanguages(fragment.url);
        return "success";
    }


    protected void updateViews(String result)
    {
        // Downloader set this flag during the fetch that loadInBackground has just finished.
        if(Downloader.downloadFailed)
        {
            Toast.makeText(fragment.activity.getApplicationContext(), "Check your internet settings and Retry", Toast.LENGTH_LONG).show();
        }

        try {
            // A fresh adapter is built on every load, over fragment.rows, which now has one entry
            // per language.
            LanguageAdapter itemAdapter = new LanguageAdapter(fragment, fragment.rows);
            fragment.listView.setAdapter(itemAdapter);
            fragment.listView.invalidateViews();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        fragment.activity.titleText.setText(savedTitle);
        fragment.activity.nowPlayingText.setText(savedSubtitle);

        fragment.activity.favButton.setAnimation(null);
        fragment.activity.playButton.setAnimation(null);

        fragment.activity.smallFavButton.setAnimation(null);
        fragment.activity.smallPlayButton.setAnimation(null);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The cast holds because the task is started with a String[]; an array of any other type
        // would throw ClassCastException.
        return loadInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        updateViews((String) result);
    }

    @Override
    protected void onPreExecute()
    {


        savedTitle = (String) fragment.activity.titleText.getText();
        savedSubtitle = (String) fragment.activity.nowPlayingText.getText();

        fragment.activity.titleText.setText("Loading...");
        fragment.activity.nowPlayingText.setText("Loading...");

        fragment.activity.favButton.startAnimation(fragment.activity.scaleAnimation);
        fragment.activity.playButton.startAnimation(fragment.activity.scaleAnimation);

        fragment.activity.smallFavButton.startAnimation(fragment.activity.scaleAnimation);
        fragment.activity.smallPlayButton.startAnimation(fragment.activity.scaleAnimation);
    }
}
