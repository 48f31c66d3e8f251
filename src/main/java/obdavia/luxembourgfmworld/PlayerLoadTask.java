/*
 * AsyncTask that prepares the activity's MediaPlayer off the UI thread. While it runs, a
 * cancelable "Loading..." dialog, "Buffering..." texts and button animations are shown.
 * prepareStream calls prepare and then waits for playerState to become 1. showResult restores the
 * saved texts and stops the animations, and on failure it closes the dialog and shows a toast. An
 * IllegalStateException from prepare gives "illegal", which restarts playback preparation instead
 * of showing an error.
 */
package obdavia.luxembourgfmworld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class PlayerLoadTask extends AsyncTask<String, String, String> {
	
	final MainActivity activity;
	private boolean showError = false;
	String savedTitle,savedSubtitle;
	
	public PlayerLoadTask(MainActivity mainActivity, final Activity ctx ) {
		activity=mainActivity;
		context = ctx;
			  
	}

    private final Context context;
    
	protected String prepareStream(String...params) {
		String result="success";
		try {
			// Counts below 2 are reset, so 1 becomes 0, while a count of 2 or more is kept.
			if (activity.retryState<2)
				activity.retryState=0;

			// playerState is reset before prepare so the wait below needs a fresh change to 1.
			activity.playerState=0;
			
			try {
				activity.mediaPlayer.prepare(); 
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return "illegal";
			} catch (Exception e) {
				e.printStackTrace();
				showError = true;
				return "error";
			}
			
			//Buffering Check
			while (activity.playerState!=1){
				try {
					Thread.sleep(1);				
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			} catch (Exception e){
				e.printStackTrace();
				showError = true;
				result="error";
			}
		return result;
		}
		
	protected void showResult(String result) {
		
		// The "illegal" path leaves showError false, so it retries without a toast.
		if (result.contains("illegal"))
		{
			activity.preparePlayback();
		}
		
		// showError is set when preparing the stream failed.
		if (showError){
			if (activity.progressDialog!=null)
	        	if(activity.progressDialog.isShowing())
	        		activity.progressDialog.dismiss();
			Toast.makeText(context,"Error: Internet or Station is down", Toast.LENGTH_LONG).show();
		}
		activity.titleText.setText(savedTitle);
		activity.nowPlayingText.setText(savedSubtitle);
		
		//Stop Animations
		activity.favButton.setAnimation(null);
		activity.playButton.setAnimation(null);
		activity.smallFavButton.setAnimation(null);
		activity.smallPlayButton.setAnimation(null);
	}

	@Override
	protected String doInBackground(String... params) {
		return prepareStream(params);
	}

	 @Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		savedTitle=(String) activity.titleText.getText();
		savedSubtitle=(String) activity.nowPlayingText.getText();
		activity.progressDialog = new ProgressDialog(context);
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.show();
	    activity.titleText.setText("Buffering...");
		activity.nowPlayingText.setText("Buffering...");

		//Start Animations
		activity.favButton.startAnimation(activity.scaleAnimation);
		activity.playButton.startAnimation(activity.scaleAnimation);
		activity.smallFavButton.startAnimation(activity.scaleAnimation);
		activity.smallPlayButton.startAnimation(activity.scaleAnimation);
	}


}
