package obdavia.luxembourgfmworld;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

/*
 * Activity with a splash screen and check network connection
 * 
 */

public class Main extends Activity{
	
	public Main self;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		self=this;
		context=self;
		
		// Window features must be requested before setContentView adds content, so this call stays
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		SplashThread splash = new SplashThread(this);
		splash.start();
		// The splash thread already runs when this check happens, so a missing connection only
		// shows a toast and never stops startup.
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		 if(info == null || !info.isConnected()) {
		     //SHOW NO INTERNET MESSAGE HERE
			 Toast.makeText(this.getBaseContext(), "Check your internet settings", Toast.LENGTH_LONG).show();
		} 
		
	}
	
	
}
