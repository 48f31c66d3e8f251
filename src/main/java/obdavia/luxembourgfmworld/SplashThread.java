package obdavia.luxembourgfmworld;

import android.content.Intent;

class SplashThread extends Thread{
	final Main activity;

	SplashThread(Main activity) {
		super();
		this.activity = activity;
	}

	public void run(){
		int waited = 0;
		// Splash screen pause time
		try {
			// Five passes of 700 ms, about 3.5 s in all; MainActivity starts on the fourth pass,
			// after about 2.8 s.
			while (waited < 500) {
				sleep(700);
				waited = waited+100;
				if(waited == 400){
					Intent i = new Intent(activity.self, MainActivity.class);
					activity.startActivity(i);
				}
			}
		} catch (Exception e) {
			// interrupted: close the splash screen right away
		}finally{
			// Runs on interrupt too, so the splash screen always closes.
			activity.finish();
		}

	}
}
