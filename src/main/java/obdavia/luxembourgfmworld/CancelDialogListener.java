/*
 * Dialog button handler that cancels the dialog it is attached to, whatever button index is
 * passed.
 */
package obdavia.luxembourgfmworld;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
		
	final MainActivity activity;

	CancelDialogListener (MainActivity mainActivity) {
		activity=mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	}
