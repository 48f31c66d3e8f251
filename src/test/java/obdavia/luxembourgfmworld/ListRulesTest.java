/*
 * Checks the rules beneath the station lists without the user interface. Downloader's fetch
 * methods are pointed at small HTTP servers that return fixed bodies made of "key=value<br>"
 * fields and "entryend" lines, and the test counts which records reach the result lists. Other
 * tests stop the station server to make a download fail, and fill LASTPLAY past its limit to check
 * its order and size.
 */
package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the station lists rest on: record parsing, a failed download, and the recent list's bounds. */
public class ListRulesTest extends AppTestBase {

    /** Serves one fixed body on this machine and returns its URL. */
    static String serve(String body) throws Exception {
        // Port 0 picks a free port on loopback; the context on "/" answers every path, including
        // the "/list" that is returned, with the same body.
        HttpServer fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so the client reads
            // exactly the body.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixed.start();
        return "http://127.0.0.1:" + fixed.getAddress().getPort() + "/list";
    }

    @Test
    public void recordsWithoutAStreamUrlOrWithACountOfZeroAreDropped() throws Exception {
        List<Object> stations = new ArrayList<>();
        new Downloader().fetchStations(main, serve(
                "fm_i=1<br>fm_n=No Stream<br>fm_s=64<br>\nentryend\n"
                + "fm_i=2<br>fm_n=Streams<br>fm_u=http://streams.example/live/2<br>fm_s=64<br>\nentryend\n"), stations);
        assertEquals(1, stations.size());
        assertEquals("Streams", ((Station) stations.get(0)).name);

        List<Object> values = new ArrayList<>();
        new Downloader().fetchLanguages(main, serve(
                "cnt=0<br>val=Empty<br>\nentryend\ncnt=2<br>val=French<br>\nentryend\n"), values);
        assertEquals(1, values.size());
        assertEquals("French", ((LanguageEntry) values.get(0)).key);
        assertEquals("2", ((LanguageEntry) values.get(0)).value);
    }

    /** Runs a fetch on a worker thread, as the app's tasks do, and fails when it has not ended in ten seconds. */
    static void endsWithin(Runnable fetch) throws InterruptedException {
        // The worker is a daemon so a fetch that never returns cannot keep the test JVM alive
        // after join gives up at ten seconds.
        Thread worker = new Thread(fetch);
        worker.setDaemon(true);
        worker.start();
        worker.join(10_000);
        assertFalse("the fetch never ended", worker.isAlive());
    }

    @Test
    public void aListWhoseLastRecordHasNoClosingMarkerEndsWithAllItsRecords() throws Exception {
        String values = serve("cnt=3<br>val=Pop<br>\nentryend\ncnt=2<br>val=Jazz<br>\n");
        String stationList = serve("fm_i=1<br>fm_n=Cut Off<br>fm_u=http://streams.example/live/1<br>\n");
        List<Object> languages = new ArrayList<>();
        List<Object> genres = new ArrayList<>();
        List<Object> cities = new ArrayList<>();
        List<Object> stations = new ArrayList<>();
        endsWithin(() -> new Downloader().fetchLanguages(main, values, languages));
        endsWithin(() -> new Downloader().fetchGenres(main, values, genres));
        endsWithin(() -> new Downloader().fetchCountries(main, values, cities));
        endsWithin(() -> new Downloader().fetchStations(main, stationList, stations));
        assertEquals("Jazz", ((LanguageEntry) languages.get(1)).key);
        assertEquals(2, genres.size());
        assertEquals(2, cities.size());
        assertEquals("Cut Off", ((Station) stations.get(0)).name);
    }

    @Test
    public void anUnreachableServerFailsTheDownloadAndAsksToRetry() throws Exception {
        // With the station server stopped, the proxy port the app uses refuses connections, so
        // Most Popular's download fails.
        server.stop();
        tap(main.leftDrawerList, 3);
        waitFor("the retry toast", () -> "Check your internet settings and Retry".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Downloader.downloadFailed);
    }

    @Test
    public void recentKeepsTwentyStationsAndMovesAReplayedOneToTheTop() {
        for (int id = 1; id <= 22; id++) {
            main.saveRecent("LASTPLAY", String.valueOf(id), "Station " + id, "http://streams.example/live/" + id, "64", "Luxembourg", "Luxembourg");
        }
        main.saveRecent("LASTPLAY", "5", "Station 5", "http://streams.example/live/5", "64", "Luxembourg", "Luxembourg");
        main.listFragment.loadRecentlyPlayed();
        assertEquals(20, main.recentStations.size());
        assertEquals("Station 5", ((Station) main.recentStations.get(0)).name);
        assertEquals("Station 22", ((Station) main.recentStations.get(1)).name);
        assertEquals("Station 3", ((Station) main.recentStations.get(19)).name);
    }
}
