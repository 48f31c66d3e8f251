package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stationserver.StationServer;

/**
 * Runs the app against the station stand-in of stubs/, reached through the JVM's proxy settings,
 * on a phone whose external storage is mounted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    StationServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;

    /** How long the stand-in's streams last before it closes them. */
    long streamMillis() {
        // Subclasses override this. PlayerRulesTest uses 1000, so its streams end within a test.
        return 20_000;
    }

    @Before
    public void startServerAndApp() throws Exception {
        // The server and the proxy properties are set up before the activity is built, so requests
        // made during setup already reach it.
        server = startStandIn(streamMillis());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the station stand-in, points the app at it and mounts the phone's external storage. */
    static StationServer startStandIn(long streamMillis) throws IOException {
        // Port 0 lets the system pick a free port, which the proxy properties below then name.
        StationServer server = StationServer.start(0, Paths.get("stubs/stationserver/stations.tsv"), streamMillis);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return server;
    }

    @After
    public void stopAppAndServer() {
        // Skips the lifecycle calls when a test has already destroyed the activity.
        if (!main.isDestroyed()) controller.pause().stop().destroy();
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the phone would while background work ends. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, before the assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Taps row position of a list, as bound by the list's own adapter. */
    static void tap(ListView list, int position) {
        // The row is built fresh by the adapter, so this works only where the adapter gives each
        // row its own click listener. The ListView's item-click listener is never called.
        View row = list.getAdapter().getView(position, null, list);
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens a left-drawer entry and waits for the list it shows to be filled. */
    ListView openFromDrawer(int position) throws InterruptedException {
        tap(main.leftDrawerList, position);
        return shownList();
    }

    ListView shownList() throws InterruptedException {
        // The fragment is captured first, so the wait follows the fragment shown now even if
        // currentFragment changes later.
        final android.support.v4.app.Fragment shown = main.currentFragment;
        waitFor("the list", () -> shown.getView() != null
                && ((ListView) shown.getView().findViewById(R.id.fmlist_results)).getAdapter() != null);
        return (ListView) shown.getView().findViewById(R.id.fmlist_results);
    }
}
