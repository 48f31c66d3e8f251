/*
 * Toggles the right drawer and first closes the left one if it is open, so at most one drawer is
 * open after a click.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class SecondPanelToggleListener implements View.OnClickListener{

        final MainActivity activity;
        SecondPanelToggleListener(MainActivity owner){
            activity = owner;
        }
        public void onClick(View v) {
            if(activity.drawerLayout.isDrawerOpen(activity.leftDrawerList)){
                activity.drawerLayout.closeDrawer(activity.leftDrawerList);
            }
            if (activity.drawerLayout.isDrawerOpen(activity.rightDrawerList)) {
                activity.drawerLayout.closeDrawer(activity.rightDrawerList);
            } else {
                activity.drawerLayout.openDrawer(activity.rightDrawerList);

            }
        }
    }
