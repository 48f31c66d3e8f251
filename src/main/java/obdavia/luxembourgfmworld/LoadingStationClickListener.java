/*
 * Plays the station at a stored row position of the LoadingListFragment's items on tap. onClick
 * shows the home fragment if hidden, sets the station name and copies the station's id, url, name,
 * speed, city and country into the activity. It saves the station under "LASTPLAY", refreshes the
 * recent list if listFragment exists, resets retryState and ends with preparePlayback.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class LoadingStationClickListener implements View.OnClickListener {

    /**
     * Index into adapter.fragment.items, set when the row was built.
     */
    final int position;
    final LoadingStationAdapter adapter;
    LoadingStationClickListener(LoadingStationAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    public void onClick(View view) {

        // When the full player is hidden, it is shown with a fade first.
        if (adapter.fragment.activity.homeFragment.isHidden())
        {
            android.support.v4.app.FragmentTransaction fragmentTransaction = adapter.fragment.activity.self.getSupportFragmentManager()
                    .beginTransaction();
            // Custom animations apply only to operations added after them, so they must be set
            // before show.
            fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
            fragmentTransaction.show(adapter.fragment.activity.homeFragment);
            fragmentTransaction.commit();
        }
        adapter.fragment.activity.titleText.setText(((Station) adapter.fragment.items.get(position)).name);
        adapter.fragment.activity.nowPlayingText.setText(((Station) adapter.fragment.items.get(position)).name);
        adapter.fragment.activity.initPlayer();

        // The fm fields are assigned before saveRecent and preparePlayback so that both are called
        // with the tapped station.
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
        // listFragment stays null until created, so the recent list is refreshed only when it
        // exists.
        if (adapter.fragment.activity.listFragment != null)
        {
            adapter.fragment.activity.listFragment.loadRecentlyPlayed();
            adapter.fragment.activity.recentList.invalidateViews();
        }

        // Reset to 0 just before preparePlayback, so the new station does not start with a value
        // left from an earlier one.
        adapter.fragment.activity.retryState = 0;

        adapter.fragment.activity.preparePlayback();

    }


}
