/*
 * Runs the app from its splash activity in Robolectric and checks the main screen that opens
 * without a network. startFromSplash is also called from other tests. It waits for the splash to
 * fire its next activity, builds that activity from the captured intent and drains the main
 * looper. It leaves the splash in the static field for later checks.
 */
package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Set by each startFromSplash call, so a test can check afterwards whether the splash has
     * finished.
     */
    static Main splash;

    /** Launches the splash as the launcher does, and the activity it starts after about 2.8 s. */
    static MainActivity startFromSplash() throws InterruptedException {
        splash = Robolectric.buildActivity(Main.class).setup().get();
        Intent next = null;
        // Thread.sleep waits in real time, so the splash gets at most about 10 s (100 tries of 100
        // ms) to start its next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash starts the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so the activity sees exactly what the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the returned
        // screen is settled before any assertion.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void splashWarnsWithoutANetworkHandsOverToTheMainScreenAndCloses() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash is expected to report the problem with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = startFromSplash();
        assertEquals("Check your internet settings", ShadowToast.getTextOfLatestToast());
        // Finishing may come a little after the hand-over, so this waits up to about 2 s (20 tries
        // of 100 ms) before asserting.
        for (int i = 0; i < 20 && !splash.isFinishing(); i++) Thread.sleep(100);
        assertTrue(splash.isFinishing());

        assertEquals("red", main.themeName);
        assertTrue(main.getSupportActionBar().getCustomView().findViewById(R.id.searchView) instanceof SearchView);
        assertEquals(8, main.leftDrawerList.getAdapter().getCount());
        assertEquals(8, main.rightDrawerList.getAdapter().getCount());
        assertFalse(main.drawerLayout.isDrawerOpen(main.leftDrawerList));
        assertFalse(main.drawerLayout.isDrawerOpen(main.rightDrawerList));
        assertTrue(main.listFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
        assertTrue(main.smallPlayerFragment.isVisible());
        assertEquals(View.VISIBLE, main.listContainer.getVisibility());
    }
}
