package obdavia.luxembourgfmworld;

import android.view.View;

/**
 * A tap anywhere on the mini player shows the full player (the home fragment) with a fade, when
 * it is hidden.
 */
class PlayerRootClickListener implements View.OnClickListener{
    final SmallPlayerFragment fragment;
    PlayerRootClickListener(SmallPlayerFragment fragment){
        this.fragment = fragment;
    }
        public void onClick(View v)
        {
            if(fragment.activity.homeFragment.isHidden())
            {
                final android.support.v4.app.FragmentTransaction transaction = fragment.activity.self.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
                transaction.show(fragment.activity.homeFragment);
                transaction.commit();
            }
        }
    }
