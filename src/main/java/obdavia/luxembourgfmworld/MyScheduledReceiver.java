package obdavia.luxembourgfmworld;

import android.content.Context;
import android.content.Intent;

public class MyScheduledReceiver extends android.support.v4.content.WakefulBroadcastReceiver {   
    
	// Broadcast Receiver to start the player at alarm timer expiry

	@Override
    public void onReceive(Context context, Intent intent) {      
		
		// To Start Main Activity from BroadcastReceiver and transmit the station details to it
		
		Intent myIntent = new Intent(context, MainActivity.class);
		// MainActivity reads the "PLAY" extra to start playback at once; the station extras are
		// copied one by one, and a missing one arrives as null.
		myIntent.putExtra("PLAY", "PLAY");
		myIntent.putExtra("fmname", intent.getStringExtra("fmname"));
		myIntent.putExtra("fmurl", intent.getStringExtra("fmurl"));
		myIntent.putExtra("fmspeed", intent.getStringExtra("fmspeed"));
		myIntent.putExtra("fmid", intent.getStringExtra("fmid"));
		myIntent.putExtra("fmcity", intent.getStringExtra("fmcity"));
		myIntent.putExtra("fmcountry", intent.getStringExtra("fmcountry"));
		
		// Starting an activity from a receiver's context needs a new task, otherwise startActivity
		// throws.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(myIntent);
		
	}
}
