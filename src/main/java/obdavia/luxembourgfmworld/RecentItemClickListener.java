/*
 * Click handler for one row of the recent list, holding the position the row was made for. It
 * shows the hidden home fragment and copies the station at that position from recentStations into
 * the activity's current-station fields and text views. It then records the station in LASTPLAY
 * through saveRecent and reloads the recent list when listFragment exists. Last, it resets
 * retryState and prepares playback.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class RecentItemClickListener implements View.OnClickListener{
        final int position;
        final RecentAdapter adapter;
        RecentItemClickListener(RecentAdapter owner,int position){
            adapter = owner;
            this.position = position;
        }
        public void onClick(View v)
        {
            if(adapter.fragment.activity.homeFragment.isHidden())
            {
                // Shows the full player (the home fragment) with a fade when it is hidden, as the
                // other station lists do.
                android.support.v4.app.FragmentTransaction transaction = adapter.fragment.activity.self.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
                transaction.show(adapter.fragment.activity.homeFragment);
                transaction.commit();
            }
            // Every read from recentStations uses the held position and happens before the reload
            // below, so all of these reads refer to the same station.
            adapter.fragment.activity.titleText.setText(((Station) adapter.fragment.activity.recentStations.get(position)).name);
            adapter.fragment.activity.nowPlayingText.setText(((Station) adapter.fragment.activity.recentStations.get(position)).name);
            // initPlayer is called before the station fields change, while preparePlayback runs
            // only after all of them hold the new station.
            adapter.fragment.activity.initPlayer();
            adapter.fragment.activity.fmId = ((Station) adapter.fragment.activity.recentStations.get(position)).id;
            adapter.fragment.activity.fmUrl = ((Station) adapter.fragment.activity.recentStations.get(position)).url;
            adapter.fragment.activity.fmName = ((Station) adapter.fragment.activity.recentStations.get(position)).name;
            adapter.fragment.activity.fmSpeed = ((Station) adapter.fragment.activity.recentStations.get(position)).speed;
            adapter.fragment.activity.fmCity = ((Station) adapter.fragment.activity.recentStations.get(position)).city;
            adapter.fragment.activity.fmCountry = ((Station) adapter.fragment.activity.recentStations.get(position)).country;
            adapter.fragment.activity.countryText.setText(adapter.fragment.activity.fmCountry);
            adapter.fragment.activity.cityText.setText(adapter.fragment.activity.fmCity);
            // saveRecent writes to LASTPLAY, whose last row the mini player takes as the current
            // station when its view is next created.
            adapter.fragment.activity.saveRecent("LASTPLAY",adapter.fragment.activity.fmId , adapter.fragment.activity.fmName , adapter.fragment.activity.fmUrl , adapter.fragment.activity.fmSpeed ,adapter.fragment.activity.fmCity ,adapter.fragment.activity.fmCountry );
            // The reload depends on listFragment being set, not on this recent fragment.
            if(adapter.fragment.activity.listFragment!=null)
            {
                // Reloading rebuilds recentStations; the position held by this listener may point
                // to a different station from now on.
                adapter.fragment.loadRecentlyPlayed();
                adapter.fragment.activity.recentList.invalidateViews();
            }

            // retryState goes back to 0 before a fresh prepare, as the play button also does.
            adapter.fragment.activity.retryState = 0;
            adapter.fragment.activity.preparePlayback();
        }
    }
