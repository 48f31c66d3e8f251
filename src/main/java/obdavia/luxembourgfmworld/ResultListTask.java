/*
 * Loads a ResultListFragment's genres on a background thread while the activity shows
 * "Loading...". onPreExecute saves the activity's two texts, replaces them and pulses four
 * buttons. doInBackground calls fetchGenres. onPostExecute hands off to showResult, which toasts
 * on failure, binds a GenreAdapter in both outcomes, then restores the texts and stops the
 * animations.
 */
package obdavia.luxembourgfmworld;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class ResultListTask extends AsyncTask {

    final ResultListFragment fragment;
    /**
     * Saved in onPreExecute and put back at the end of showResult.
     */
    String savedTitle,savedSubtitle;
    private final Context context;

    public ResultListTask(ResultListFragment f, Activity activity) {
        fragment = f;

        this.context = activity;
    }



    /**
     * Loads the genres, and always returns "success".
     */
    protected String fetchGenres(String... params) {
        fragment.loadItems(fragment.url);
        return "success";
    }


    protected void showResult(String result)
    {
        // The outcome comes from the static Downloader.downloadFailed flag; the string result is
        // not inspected.
        if (Downloader.downloadFailed)
        {
            Toast.makeText(fragment.activity.getApplicationContext(), "Check your internet settings and Retry", Toast.LENGTH_LONG).show();
        }
        try
        {
            // The adapter is set even after a failed download, so the list shows whatever items
            // holds.
            final GenreAdapter adapter = new GenreAdapter(fragment, fragment.placeholders);

            fragment.listView.setAdapter(adapter);
            fragment.listView.invalidateViews();

        }
        catch (Exception ex)
        {
            // An exception here is only printed, so the texts and animations below are still
            // restored.
            ex.printStackTrace();
        }
        fragment.activity.titleText.setText(savedTitle);
        fragment.activity.nowPlayingText.setText(savedSubtitle);

        fragment.activity.favButton.setAnimation(null);
        fragment.activity.playButton.setAnimation(null);
        fragment.activity.smallFavButton.setAnimation(null);
        fragment.activity.smallPlayButton.setAnimation(null);

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchGenres((String[]) params);
    }

    @Override
    protected void onPostExecute(Object value) {
        showResult((String) value);
    }

    @Override
    protected void onPreExecute() {

        // Saved before the texts change, so showResult can put back what was shown before loading.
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
