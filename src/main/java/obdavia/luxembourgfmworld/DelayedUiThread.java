package obdavia.luxembourgfmworld;

class DelayedUiThread extends Thread{

	final MainActivity activity;

	DelayedUiThread(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void run(){
		int waited = 0;
		// Short pause before restarting playback on the UI thread
		try {
			// Five sleeps of 300 ms, about 1.5 s, before the restart.
			while (waited < 500) {
				sleep(300);
				waited = waited+100;
			}
		} catch (Exception e) {
			// interrupted: restart right away
		}finally{
			// Runs on interrupt too, and is posted to the UI thread because player and view work
			// must happen there.
			activity.runOnUiThread(new UiRefresher(this));
		}

	}
}
