package obdavia.luxembourgfmworld;

import android.view.View;

/**
 * Opens or closes the left drawer, closing the right one first so both are never open at once.
 */
class FirstPanelToggleListener implements View.OnClickListener{

        final MainActivity activity;
        FirstPanelToggleListener(MainActivity owner){
            activity = owner;
        }
        public void onClick(View v) {

            if(activity.drawerLayout.j(activity.rightDrawerList)){
                activity.drawerLayout.i(activity.rightDrawerList);
            }
            if (activity.drawerLayout.j(activity.leftDrawerList)) {
                activity.drawerLayout.i(activity.leftDrawerList);
            } else {
                activity.drawerLayout.h(activity.leftDrawerList);

            }
        }
    }
