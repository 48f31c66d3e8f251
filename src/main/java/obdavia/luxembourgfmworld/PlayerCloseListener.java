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
		
		if (!fragment.activity.homeFragment.n()){
			Log.i("Frag Switch", "BP NOT HIDDEN");
			final FragmentTransaction fragTransaction= fragment.activity.self.f().a();
			fragTransaction.a(R.anim.abc_fade_in,R.anim.abc_fade_out);
			fragTransaction.b(fragment.activity.homeFragment);
			fragTransaction.a();
		}
	   
	}
	}
