package obdavia.luxembourgfmworld;

import android.view.View;

class SecondPanelToggleListener implements View.OnClickListener{

        final MainActivity activity;
        SecondPanelToggleListener(MainActivity owner){
            activity = owner;
        }
        /**
         * Opens or closes the right drawer, closing the left one first so both are never open at
         * once.
         */
        public void onClick(View v) {
            if(activity.drawerLayout.j(activity.leftDrawerList)){
                activity.drawerLayout.i(activity.leftDrawerList);
            }
            if (activity.drawerLayout.j(activity.rightDrawerList)) {
                activity.drawerLayout.i(activity.rightDrawerList);
            } else {
                activity.drawerLayout.h(activity.rightDrawerList);

            }
        }
    }
