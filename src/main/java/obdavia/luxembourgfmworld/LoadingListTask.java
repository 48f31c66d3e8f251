/*
 * Loads a LoadingListFragment's stations on a background thread while the activity shows
 * "Loading...". onPreExecute saves the activity's two texts, replaces them and starts the scale
 * animation on four buttons. doInBackground calls loadItems. onPostExecute hands off to
 * showResult, which toasts on failure, restores the texts, stops the animations, and binds a
 * LoadingStationAdapter in both outcomes.
 */
package obdavia.luxembourgfmworld;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class LoadingListTask extends AsyncTask {

    final LoadingListFragment fragment;
    /**
     * Filled in onPreExecute, read in showResult.
     */
    String savedTitle,savedSubtitle;
    private final Context context;

    public LoadingListTask(LoadingListFragment f, Activity activity) {
        fragment = f;

        this.context = activity;
    }



    protected String fetchStations(String... params) {
        fragment.loadItems(fragment.url);
        return "success";
    }


    protected void showResult(String result)
    {


        // Failure is read from the static Downloader.downloadFailed flag; the returned string is
        // not checked.
        if (Downloader.downloadFailed)
        {
            Toast.makeText(fragment.activity.getApplicationContext(), "Check your internet settings and Retry", Toast.LENGTH_LONG).show();
        }
        fragment.activity.titleText.setText(savedTitle);
        fragment.activity.nowPlayingText.setText(savedSubtitle);

        fragment.activity.favButton.setAnimation(null);
        fragment.activity.playButton.setAnimation(null);
        fragment.activity.smallFavButton.setAnimation(null);
        fragment.activity.smallPlayButton.setAnimation(null);

        try
        {
            // The adapter is bound even after a failed download, so the list shows whatever items
            // then holds.
            LoadingStationAdapter adapter = new LoadingStationAdapter(fragment, fragment.placeholders);
            fragment.listView.setAdapter(adapter);
            fragment.listView.invalidateViews();
        }
        catch (Exception ex)
        {
            // An exception here is only printed; the texts and animations were already restored
            // above.
            ex.printStackTrace();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchStations((String[]) params);
    }

    @Override
    protected void onPostExecute(Object value) {
        showResult((String) value);
    }

    @Override
    protected void onPreExecute() {

        // These are captured before the "Loading..." texts replace them, so showResult can put
        // back what was shown before.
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
