/*
 * Loads a ConnectingListFragment's stations off the main thread while the activity shows a
 * "Connecting..." state. onPreExecute saves the activity's title and now-playing texts, replaces
 * them and pulses four buttons. doInBackground calls the fragment's loadItems. onPostExecute
 * restores the texts, stops the animations, and then either shows a retry toast or binds a
 * ConnectingStationAdapter. Success is judged by the static Downloader.downloadFailed flag, not by
 * the returned string.
 */
package obdavia.luxembourgfmworld;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class ConnectingListTask extends AsyncTask {

    final ConnectingListFragment fragment;
    /**
     * Texts captured in onPreExecute and written back in showResult.
     */
    String savedTitle,savedSubtitle;
    private final Context context;

    public ConnectingListTask(ConnectingListFragment f, Activity activity) {
        fragment = f;

        this.context = activity;
    }



    protected String fetchStations(String... params) {
        fragment.loadItems(fragment.url);
        return "success";
    }


    protected void showResult(String result)
    {


        // Texts and animations are restored before the failure check, so they come back in both
        // outcomes.
        fragment.activity.titleText.setText(savedTitle);
        fragment.activity.nowPlayingText.setText(savedSubtitle);

        fragment.activity.favButton.setAnimation(null);
        fragment.activity.playButton.setAnimation(null);
        fragment.activity.smallFavButton.setAnimation(null);
        fragment.activity.smallPlayButton.setAnimation(null);


        // On failure no adapter is set, so the list keeps whatever it showed before.
        if (Downloader.downloadFailed)
        {
            Toast.makeText(fragment.activity.getApplicationContext(), "Check your internet settings and Retry", Toast.LENGTH_LONG).show();
        }
        else
        {
            try {
                // The adapter is backed by placeholders but counts and fills rows from
                // fragment.items.
                ConnectingStationAdapter adapter = new ConnectingStationAdapter(fragment, fragment.placeholders);
                fragment.listView.setAdapter(adapter);
                fragment.listView.invalidateViews();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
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

        // This must run before the "Connecting..." texts are set, or showResult would restore
        // those texts instead of the earlier ones.
        savedTitle = (String) fragment.activity.titleText.getText();
        savedSubtitle = (String) fragment.activity.nowPlayingText.getText();

        fragment.activity.titleText.setText("Connecting...");
        fragment.activity.nowPlayingText.setText("Connecting...");

        fragment.activity.favButton.startAnimation(fragment.activity.scaleAnimation);
        fragment.activity.playButton.startAnimation(fragment.activity.scaleAnimation);
        fragment.activity.smallFavButton.startAnimation(fragment.activity.scaleAnimation);
        fragment.activity.smallPlayButton.startAnimation(fragment.activity.scaleAnimation);
    }
}
