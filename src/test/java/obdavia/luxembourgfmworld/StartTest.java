package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches the splash as the launcher does, and the activity it starts after about 2.8 s. */
    static MainActivity startFromSplash() throws InterruptedException {
        Main splash = Robolectric.buildActivity(Main.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash starts the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void splashHandsOverToTheMainScreen() throws InterruptedException {
        MainActivity main = startFromSplash();
        assertTrue(main.listFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
        assertEquals(View.VISIBLE, main.listContainer.getVisibility());
        assertFalse(main.drawerLayout.isDrawerOpen(main.leftDrawerList));
    }
}
