/*
 * Handles taps on rows built by MainStationAdapter, reading activity.favouriteStations at the row
 * index fixed when the row was built. Each tap makes the home fragment visible if needed, then
 * updates the activity's texts and fm fields. It then stores the station under "LASTPLAY",
 * refreshes the recent list when listFragment exists, resets retryState and calls preparePlayback,
 * in that order. All state lives in the activity; the listener holds only the adapter and the
 * index.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

/**
 * Plays the station at the stored position of activity.favouriteStations and records it as the last
 * played.
 */
class MainStationClickListener implements View.OnClickListener {

        final int position;
        final MainStationAdapter adapter;

        MainStationClickListener(MainStationAdapter adapter, int position) {
            this.adapter = adapter;
            // The index is read at click time, so it names whatever station then sits at that
            // index of favouriteStations.
            this.position = position;
        }

        public void onClick(View view) {
            // When the full player is hidden, it is shown with a fade before the station switches.
            if (adapter.activity.homeFragment.isHidden()) {
                android.support.v4.app.FragmentTransaction fragmentTransaction = adapter.activity.self.getSupportFragmentManager()
                        .beginTransaction();
                // Custom animations must be set before show, because they apply only to operations
                // added after them in the transaction.
                fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
                fragmentTransaction.show(adapter.activity.homeFragment);
                fragmentTransaction.commit();
            }
            adapter.activity.titleText.setText(((Station) adapter.activity.favouriteStations.get(position)).name);
            adapter.activity.nowPlayingText.setText(((Station) adapter.activity.favouriteStations.get(position)).name);
            adapter.activity.initPlayer();

            // Each field is read straight from favouriteStations, so the saveRecent call below
            // records the same station shown in the texts.
            adapter.activity.fmId = ((Station) adapter.activity.favouriteStations.get(position)).id;
            adapter.activity.fmUrl = ((Station) adapter.activity.favouriteStations.get(position)).url;
            adapter.activity.fmName = ((Station) adapter.activity.favouriteStations.get(position)).name;
            adapter.activity.fmSpeed = ((Station) adapter.activity.favouriteStations.get(position)).speed;
            adapter.activity.fmCity = ((Station) adapter.activity.favouriteStations.get(position)).city;
            adapter.activity.fmCountry = ((Station) adapter.activity.favouriteStations.get(position)).country;

            adapter.activity.countryText.setText(adapter.activity.fmCountry);
            adapter.activity.cityText.setText(adapter.activity.fmCity);

            adapter.activity.saveRecent("LASTPLAY", adapter.activity.fmId, adapter.activity.fmName, adapter.activity.fmUrl,
                    adapter.activity.fmSpeed, adapter.activity.fmCity, adapter.activity.fmCountry);
            if (adapter.activity.listFragment != null) {
                adapter.activity.listFragment.loadRecentlyPlayed();
                adapter.activity.recentList.invalidateViews();
            }
            // retryState is set to 0 before preparePlayback, so playback of the new station does
            // not begin with a value left from an earlier one.
            adapter.activity.retryState = 0;
            adapter.activity.preparePlayback();


        }


    }
