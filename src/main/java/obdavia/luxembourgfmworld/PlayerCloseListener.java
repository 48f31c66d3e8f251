/*
 * Hides the activity's home fragment with a fade when the close area is tapped. If the fragment is
 * already hidden, the tap does nothing.
 */
package obdavia.luxembourgfmworld;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

class PlayerCloseListener implements View.OnClickListener {
		
	final PlayerFragment fragment;

	PlayerCloseListener (PlayerFragment playerFragment) {
		fragment=playerFragment;
	}

	@Override
	public void onClick(View view) {
		
		// CLOSE PLAYER UI
		
		if (!fragment.activity.homeFragment.isHidden()){
			Log.i("Frag Switch", "BP NOT HIDDEN");
			// The transaction is begun only when there is something to hide, so no empty
			// transaction is committed.
			final FragmentTransaction fragTransaction= fragment.activity.self.getSupportFragmentManager().beginTransaction();
			fragTransaction.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
			fragTransaction.hide(fragment.activity.homeFragment);
			fragTransaction.commit();
		}
	   
	}
	}
