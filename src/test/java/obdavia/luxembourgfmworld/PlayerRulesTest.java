/*
 * Checks how the player handles streams that end, stations that never start, a failed prepare and
 * repeated favourite changes. streamMillis is overridden so the StationServer cuts every stream
 * after one second, and the server's per-station counters (fm_listen_count, fm_error) show which
 * reports the app made.
 */
package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the players rest on, with streams that the stand-in closes after a second. */
public class PlayerRulesTest extends AppTestBase {

    @Override
    long streamMillis() {
        // One second is short enough for a stream to end while a test waits.
        return 1000;
    }

    void tapMostPopular(int position) throws InterruptedException {
        tap(openFromDrawer(3), position);
    }

    @Test
    public void aStreamThatEndsIsPlayedAgainAfterAPause() throws Exception {
        tapMostPopular(0);
        waitFor("the first listen", () -> "821".equals(server.value("2", "fm_listen_count")));
        waitFor("the stream to end", () -> main.retryState == 2);
        long ended = System.currentTimeMillis();
        waitFor("the retry", () -> "822".equals(server.value("2", "fm_listen_count")));
        assertTrue(System.currentTimeMillis() - ended >= 1400);
        assertEquals("0", server.value("2", "fm_error"));
    }

    @Test
    public void aStationThatNeverStartsIsReportedAndNotRetried() throws Exception {
        tapMostPopular(11);
        waitFor("the error toast", () -> "Error: Internet or Station is down".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the error report", () -> "1".equals(server.value("12", "fm_error")));
        Thread.sleep(2000);
        assertEquals("1", server.value("12", "fm_error"));
        assertEquals(0.0, main.retryState, 0);
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void aPrepareThatFailsEndsTheLoadingDialogWithTheErrorToast() throws Exception {
        // The task's steps are called in order on the test thread, so the failure path is checked
        // without the task's own threading.
        main.initPlayer();
        main.mediaPlayer.setDataSource("http://streams.example/live/12");
        PlayerLoadTask task = new PlayerLoadTask(main, main);
        task.onPreExecute();
        task.onPostExecute(task.doInBackground());
        assertFalse(main.progressDialog.isShowing());
        assertEquals("Error: Internet or Station is down", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingAFavouriteTwiceOrRemovingOneThatIsGoneChangesNothing() {
        assertTrue(main.addFavourite("FAVOUR", "4", "Minett Jazz Lounge", "http://streams.example/live/4", "64", "Esch-sur-Alzette", "Luxembourg"));
        assertFalse(main.addFavourite("FAVOUR", "4", "Minett Jazz Lounge", "http://streams.example/live/4", "64", "Esch-sur-Alzette", "Luxembourg"));
        assertEquals("Already added to Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(main.removeFavourite("FAVOUR", "http://streams.example/live/4"));
        assertFalse(main.removeFavourite("FAVOUR", "http://streams.example/live/4"));
        assertEquals("Already removed from favourites", ShadowToast.getTextOfLatestToast());
    }
}
