/*
 * Plays the station at a stored row position of the fragment's items when its row is tapped.
 * onClick first shows the home fragment if it is hidden, then shows the station name and copies
 * the station's fields into the activity's fm fields. It then records the station under
 * "LASTPLAY", refreshes the recently played list when that fragment exists, resets retryState and
 * calls preparePlayback last.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class ConnectingStationClickListener implements View.OnClickListener {

    /**
     * Row index into adapter.fragment.items, fixed when the row view was built.
     */
    final int position;
    final ConnectingStationAdapter adapter;
    ConnectingStationClickListener(ConnectingStationAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    public void onClick(View view) {

        // When the full player is hidden, it is shown with a fade before the switch.
        if (adapter.fragment.activity.homeFragment.isHidden())
        {
            android.support.v4.app.FragmentTransaction fragmentTransaction = adapter.fragment.activity.self.getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
            fragmentTransaction.show(adapter.fragment.activity.homeFragment);
            // commit schedules the transaction rather than running it at once, so the steps below
            // proceed before the fragment is visibly shown.
            fragmentTransaction.commit();
        }
        adapter.fragment.activity.titleText.setText(((Station) adapter.fragment.items.get(position)).name);
        adapter.fragment.activity.nowPlayingText.setText(((Station) adapter.fragment.items.get(position)).name);
        adapter.fragment.activity.initPlayer();

        // The chosen station's fields are copied into the activity here, so the saveRecent and
        // preparePlayback calls below run with the new station in place.
        adapter.fragment.activity.fmId = ((Station) adapter.fragment.items.get(position)).id;
        adapter.fragment.activity.fmUrl = ((Station) adapter.fragment.items.get(position)).url;
        adapter.fragment.activity.fmName = ((Station) adapter.fragment.items.get(position)).name;
        adapter.fragment.activity.fmSpeed = ((Station) adapter.fragment.items.get(position)).speed;
        adapter.fragment.activity.fmCity = ((Station) adapter.fragment.items.get(position)).city;
        adapter.fragment.activity.fmCountry = ((Station) adapter.fragment.items.get(position)).country;

        adapter.fragment.activity.countryText.setText(adapter.fragment.activity.fmCountry);
        adapter.fragment.activity.cityText.setText(adapter.fragment.activity.fmCity);

        adapter.fragment.activity.saveRecent("LASTPLAY", adapter.fragment.activity.fmId, adapter.fragment.activity.fmName, adapter.fragment.activity.fmUrl,
                adapter.fragment.activity.fmSpeed, adapter.fragment.activity.fmCity, adapter.fragment.activity.fmCountry);
        // The recently played list is refreshed only when listFragment exists, because it is null
        // until that fragment is created.
        if (adapter.fragment.activity.listFragment != null)
        {
            adapter.fragment.activity.listFragment.loadRecentlyPlayed();
            adapter.fragment.activity.recentList.invalidateViews();
        }

        adapter.fragment.activity.retryState = 0;

        // Called last, after retryState is reset to 0 and every fm field is set.
        adapter.fragment.activity.preparePlayback();

    }


}
