/*
 * Toggles the left drawer and first closes the right one if it is open, so at most one drawer is
 * open after a click.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class FirstPanelToggleListener implements View.OnClickListener{

        final MainActivity activity;
        FirstPanelToggleListener(MainActivity owner){
            activity = owner;
        }
        public void onClick(View v) {

            if(activity.drawerLayout.isDrawerOpen(activity.rightDrawerList)){
                activity.drawerLayout.closeDrawer(activity.rightDrawerList);
            }
            if (activity.drawerLayout.isDrawerOpen(activity.leftDrawerList)) {
                activity.drawerLayout.closeDrawer(activity.leftDrawerList);
            } else {
                activity.drawerLayout.openDrawer(activity.leftDrawerList);

            }
        }
    }
