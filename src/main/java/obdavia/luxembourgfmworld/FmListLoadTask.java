/*
 * AsyncTask that loads a fragment's place list off the UI thread and then shows it. onPreExecute
 * saves the activity's title and subtitle, shows "Connecting..." and starts the button animations.
 * doInBackground fills fragment.places through loadPlaces. onPostExecute restores the saved texts,
 * stops the animations, and then either shows a retry toast or sets a StationAdapter. The saved
 * strings are kept in fields because the pre- and post-execute steps run at different times on the
 * UI thread.
 */
package obdavia.luxembourgfmworld;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class FmListLoadTask extends AsyncTask<String, String, String> {
	
	// Asynctask to download the place list for the fragment
	
	final FmListFragment fragment;
	String savedTitle,savedSubtitle;
	public FmListLoadTask(FmListFragment listFragment, final Activity ctx) {
		fragment=listFragment;
		context = ctx;
	}

	private final Context context;
	
	protected String fetchPlaces(String...params) {
		fragment.loadPlaces(fragment.url);
		// Always reports "success". A failed download is signalled through the static
		// Downloader.downloadFailed flag, which showResult reads.
		return "success";
	}
		
	// Once successfully downloaded, invoke a StationAdapter to display them in the ListView
	
	protected void showResult(String result) {
		// Puts back the texts saved in onPreExecute so "Connecting..." does not stay on screen.
		fragment.activity.titleText.setText(savedTitle);
		fragment.activity.nowPlayingText.setText(savedSubtitle);
		fragment.activity.favButton.setAnimation(null);
		fragment.activity.playButton.setAnimation(null);
		fragment.activity.smallFavButton.setAnimation(null);
		fragment.activity.smallPlayButton.setAnimation(null);
		// downloadFailed is a static flag shared by all Downloader users, so it reflects the
		// latest download.
		if (Downloader.downloadFailed) {
			
			Toast.makeText(fragment.activity.getApplicationContext(), "Check your internet settings and Retry", Toast.LENGTH_LONG).show();
		}
		else
		{
			try {
				// Placeholders only satisfy ArrayAdapter; the rows come from fragment.places.
				StationAdapter adapter = new StationAdapter (fragment,fragment.placeholders);
				fragment.listView.setAdapter(adapter);
				fragment.listView.invalidateViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	@Override
	protected String doInBackground(String... params) {
		return fetchPlaces(params);
	}
		
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		
		// The cast assumes the TextView holds plain String text, not a styled sequence.
		savedTitle=(String) fragment.activity.titleText.getText();
		savedSubtitle=(String) fragment.activity.nowPlayingText.getText();
		fragment.activity.titleText.setText("Connecting...");
		fragment.activity.nowPlayingText.setText("Connecting...");
		//Start Animations
		fragment.activity.favButton.startAnimation(fragment.activity.scaleAnimation);
		fragment.activity.playButton.startAnimation(fragment.activity.scaleAnimation);
		fragment.activity.smallFavButton.startAnimation(fragment.activity.scaleAnimation);
		fragment.activity.smallPlayButton.startAnimation(fragment.activity.scaleAnimation);
	}
}
