/*
 * Adds or removes the current station in the FAVOUR favourites table when the favourite button is
 * tapped. The button's tag string ("add" or "remove") is the state that picks the branch, and the
 * big and small buttons are both updated to match. Adding also starts a background thread that
 * bumps the station's favourite count on the server. In both cases an open favourites list is
 * reloaded.
 */
package obdavia.luxembourgfmworld;

import android.view.View;
import android.widget.Toast;

class FavouriteClickListener implements View.OnClickListener {
		
	final PlayerFragment fragment;

	FavouriteClickListener (PlayerFragment playerFragment) {
		fragment=playerFragment;
	}

	@Override
	public void onClick(View view) {
		// A null fmSpeed is taken to mean no station is chosen, so nothing is stored or toggled.
		if (fragment.activity.fmSpeed==null)
        {
        	Toast.makeText(fragment.activity.self, "No Station Selected", Toast.LENGTH_LONG).show();
        }
        else {
       	 // Tag "remove" means the station is already a favourite, and any other tag leads to
       	 // adding. The tag must already be set, as PlayerFragment does, or equals is called on
       	 // null.
       	 if (fragment.activity.favButton.getTag().equals("remove"))
   			{
          			fragment.activity.removeFavourite("FAVOUR", fragment.activity.fmUrl);
           			fragment.activity.favButton.setImageResource(fragment.activity.addIcon);
           			fragment.activity.favButton.setTag("add");
           			fragment.activity.smallFavButton.setImageResource(fragment.activity.addIcon);
           			fragment.activity.smallFavButton.setTag("add"); 	
   			}
     	    else
       	    {
           	    	fragment.activity.addFavourite("FAVOUR", fragment.activity.fmId, fragment.activity.fmName, fragment.activity.fmUrl, fragment.activity.fmSpeed, fragment.activity.fmCity, fragment.activity.fmCountry);
               	    fragment.activity.favButton.setImageResource(fragment.activity.removeIcon);
               	    fragment.activity.favButton.setTag("remove");
              	    fragment.activity.smallFavButton.setImageResource(fragment.activity.removeIcon);
           			fragment.activity.smallFavButton.setTag("remove");
           			
           			// The count update makes a network request, so it runs off the UI thread. Only
           			// adding triggers it.
           			new Thread(new FavouriteCountUpdater(this)).start();
       		}
            // Reloads only when the favourites screen exists, so its list shows the change at
            // once.
            if (fragment.activity.favouritesFragment!=null)
            {
                fragment.activity.favouritesFragment.loadFavourites();	
                fragment.activity.favouritesList.invalidateViews();
            }
        }		
	}
	}
