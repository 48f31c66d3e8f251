/*
 * Opens each station list from the left drawer or the search box against the StationServer's
 * station data and checks row order, per-row counts and what a tap plays or opens. openFromDrawer
 * and shownList wait until the shown fragment's list has an adapter before rows reads it. Every
 * expected list is compared with plain names, so each adapter's getItem must return the row's name
 * as a String.
 */
package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The station lists, opened from the drawer and the search as a user opens them, against the stand-in. */
public class ListsTest extends AppTestBase {

    /**
     * Reads the items through the adapter, not the views, so rows that are not laid out still
     * count.
     */
    static List<Object> rows(ListAdapter adapter) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getItem(i));
        return rows;
    }

    @Test
    public void mostPopularListsStationsByListenCountAndPlaysTheTappedOne() throws Exception {
        ListView list = openFromDrawer(3);
        assertEquals(Arrays.asList("Kirchberg Pop FM", "Capital Classic Rock", "Radio Moselle Info",
                "Radio Portugal Lux", "Nordstad Hits", "Alzette Rock", "Dudelange Community Radio",
                "Ettelbruck News Hour", "Minett Jazz Lounge", "Differdange Classique", "Grund Jazz Cellar",
                "Silent Valley Radio"), rows(list.getAdapter()));
        tap(list, 1);
        assertEquals("Capital Classic Rock", main.fmName);
        assertEquals("http://streams.example/live/10", main.fmUrl);
        waitFor("the station to play", () -> main.mediaPlayer != null && main.mediaPlayer.isPlaying());
    }

    @Test
    public void recentlyPlayedListsNewestFirstAndATapMovesTheStationToTheTop() throws Exception {
        ListView popular = openFromDrawer(3);
        tap(popular, 0);
        tap(popular, 2);
        ListView recent = openFromDrawer(1);
        assertEquals(Arrays.asList("Radio Moselle Info", "Kirchberg Pop FM"), rows(recent.getAdapter()));
        tap(recent, 1);
        assertEquals("Kirchberg Pop FM", main.fmName);
        assertEquals(Arrays.asList("Kirchberg Pop FM", "Radio Moselle Info"), rows(recent.getAdapter()));
        waitFor("the station to play", () -> main.mediaPlayer.isPlaying());
    }

    @Test
    public void myFavouritesListsFavouritesByNameAndPlaysTheTappedOne() throws Exception {
        main.addFavourite("FAVOUR", "3", "Alzette Rock", "http://streams.example/live/3", "96", "Esch-sur-Alzette", "Luxembourg");
        main.addFavourite("FAVOUR", "1", "Radio Moselle Info", "http://streams.example/live/1", "128", "Luxembourg", "Luxembourg");
        ListView favourites = openFromDrawer(2);
        assertEquals(Arrays.asList("Alzette Rock", "Radio Moselle Info"), rows(favourites.getAdapter()));
        tap(favourites, 1);
        assertEquals("http://streams.example/live/1", main.fmUrl);
        waitFor("the station to play", () -> main.mediaPlayer.isPlaying());
    }

    @Test
    public void mostLikedListsStationsByFavouriteCountAndPlaysTheTappedOne() throws Exception {
        ListView list = openFromDrawer(4);
        assertEquals(Arrays.asList("Kirchberg Pop FM", "Capital Classic Rock", "Nordstad Hits", "Alzette Rock"),
                rows(list.getAdapter()).subList(0, 4));
        assertEquals(12, list.getAdapter().getCount());
        tap(list, 2);
        assertEquals("Nordstad Hits", main.fmName);
        waitFor("the station to play", () -> main.mediaPlayer.isPlaying());
    }

    @Test
    public void locationsListCitiesWithCountsAndATapListsTheCitysStations() throws Exception {
        ListView cities = openFromDrawer(5);
        assertEquals(Arrays.asList("Differdange", "Dudelange", "Esch-sur-Alzette", "Ettelbruck", "Luxembourg"),
                rows(cities.getAdapter()));
        assertEquals("4 Stations", text(cities, 4, R.id.txtData1));
        tap(cities, 2);
        assertEquals(Arrays.asList("Alzette Rock", "Minett Jazz Lounge"), rows(shownList().getAdapter()));
    }

    @Test
    public void languagesAndGenresListValuesMostFirstAndATapListsTheirStations() throws Exception {
        ListView languages = openFromDrawer(6);
        assertEquals(Arrays.asList("Luxembourgish", "French", "English", "German", "Portuguese"),
                rows(languages.getAdapter()));
        assertEquals("3 Stations", text(languages, 1, R.id.txtData1));
        tap(languages, 1);
        assertEquals(Arrays.asList("Kirchberg Pop FM", "Differdange Classique", "Grund Jazz Cellar"),
                rows(shownList().getAdapter()));

        ListView genres = openFromDrawer(7);
        assertEquals(Arrays.asList("Pop", "News", "Jazz", "Rock", "Classical"), rows(genres.getAdapter()));
        tap(genres, 3);
        assertEquals(Arrays.asList("Capital Classic Rock", "Alzette Rock"), rows(shownList().getAdapter()));
    }

    @Test
    public void searchListsStationsWhoseNameHoldsTheTerm() throws Exception {
        // The lower-case term must match "Jazz" in the names, so the match ignores case.
        main.searchView.setQuery("jazz", true);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Minett Jazz Lounge", "Grund Jazz Cellar"), rows(shownList().getAdapter()));
    }

    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
