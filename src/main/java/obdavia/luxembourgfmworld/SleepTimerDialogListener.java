package obdavia.luxembourgfmworld;

import android.content.DialogInterface;

class SleepTimerDialogListener implements DialogInterface.OnClickListener {
		
	final MainActivity activity;

	SleepTimerDialogListener (MainActivity mainActivity) {
		activity=mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Index follows the dialog's item order. Example: 1 gives 30*60*1000 = 1,800,000 ms. Any
		// other index leaves sleepMillis unchanged.
		switch (which){
		case 0:
			activity.sleepMillis=15*60*1000;
			break;
		case 1:
			activity.sleepMillis=30*60*1000;
			break;
		case 2:
			activity.sleepMillis=60*60*1000;
			break;
		case 3:
			activity.sleepMillis=120*60*1000;
			break;
		}
	}
}
