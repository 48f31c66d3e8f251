/*
 * Toggles the current station in and out of the FAVOUR favourites through the activity and keeps
 * the icons and tags of both favourite buttons in step. The small button's tag decides the action:
 * "remove" removes the station and sets both buttons to the add icon and tag; any other tag adds
 * it, sets both to remove, and starts FavCountUpdater on a new thread. After either branch, an
 * existing favourites fragment reloads its list and the list is redrawn.
 */
package obdavia.luxembourgfmworld;

import android.view.View;
import android.widget.Toast;

class FavouriteButtonListener implements View.OnClickListener{
        final SmallPlayerFragment fragment;
        FavouriteButtonListener(SmallPlayerFragment outerClass){
            fragment = outerClass;

        }
        @Override
        public void onClick(View v)
        {
            // A null fmSpeed means no station has been chosen yet; only the toast is shown and no
            // state changes.
            if(fragment.activity.fmSpeed==null){
                Toast.makeText(fragment.activity.self, "No Station Selected", Toast.LENGTH_LONG).show();
            }else{
                // The tag is set in SmallPlayerFragment before this listener is attached, so it is
                // always either "add" or "remove" here.
                if((fragment.activity.smallFavButton.getTag()).equals("remove"))		{
                    fragment.activity.removeFavourite("FAVOUR" , fragment.activity.fmUrl);
                    fragment.activity.smallFavButton.setImageResource(fragment.activity.addIcon);
                    fragment.activity.favButton.setImageResource(fragment.activity.addIcon);
                    fragment.activity.smallFavButton.setTag("add"); 
                    fragment.activity.favButton.setTag("add");
                }else{	
                    fragment.activity.addFavourite("FAVOUR" , fragment.activity.fmId , fragment.activity.fmName , fragment.activity.fmUrl , fragment.activity.fmSpeed, fragment.activity.fmCity , fragment.activity.fmCountry);
                    fragment.activity.smallFavButton.setImageResource(fragment.activity.removeIcon);
                    fragment.activity.smallFavButton.setTag("remove");
                    fragment.activity.favButton.setImageResource(fragment.activity.removeIcon);
                    fragment.activity.favButton.setTag("remove");

                    // Only additions are reported to the stats service, and on a separate thread,
                    // so the click returns without waiting for the request.
                    Thread t = new Thread(new FavCountUpdater(this));
                    t.start();		
                }
                // Skipped when no favourites fragment exists, so the list is only refreshed once
                // it has been created.
                if(fragment.activity.favouritesFragment!=null){
                    fragment.activity.favouritesFragment.loadFavourites();
                    fragment.activity.favouritesList.invalidateViews();
                }
            }
        }
    }
