/*
 * Tests the theme picker and the rate prompt against the activity held in main. Picking a theme
 * makes the app ask the process to exit, so clickExpectingExit briefly installs a SecurityManager
 * that turns System.exit into an exception the test can inspect. The rate-prompt tests use
 * launchAfter to seed the apprater preferences, build one more MainActivity and check ShadowDialog
 * for a new dialog. buttonNamed then finds the prompt's buttons by their text.
 */
package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Themes with the restart they ask for, and the rate prompt. */
public class ThemeAndRateTest extends AppTestBase {

    /** Thrown instead of ending the test run when the app asks the process to end. */
    static final class ExitRequested extends SecurityException {
        /**
         * The status passed to System.exit, kept so the test can assert it.
         */
        final int status;

        ExitRequested(int status) {
            this.status = status;
        }
    }

    /** Clicks a view, turning the process exit it asks for into an ExitRequested. */
    @SuppressWarnings("removal")
    static ExitRequested clickExpectingExit(View view) {
        // checkPermission is left empty so every other check passes, including the one for the
        // setSecurityManager(null) call in finally; only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitRequested(status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            view.performClick();
            // Returning null tells the caller that the click did not try to end the process.
            return null;
        } catch (ExitRequested exit) {
            return exit;
        } finally {
            // Removed whether or not the click exited, so later exits in the same JVM are not
            // intercepted.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void aThemeChoiceIsSavedTheAppRestartsAndComesBackInThatTheme() {
        main.rightMenuButton.performClick();
        // Item 4 of the right drawer is expected to open the theme dialog, which getLatestDialog
        // then returns.
        tap(main.rightDrawerList, 4);
        Dialog themes = ShadowDialog.getLatestDialog();
        ExitRequested exit = clickExpectingExit(themes.findViewById(R.id.bluetheme));
        // The app restarts itself with exit status 2 and an RTC alarm aimed at the splash activity
        // Main. Robolectric only records the alarm, so the test inspects it instead of waiting for
        // it to fire.
        assertEquals(2, exit.status);
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, restart.type);
        assertEquals(Main.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());

        // A newly built activity plays the restarted app and must read the saved blue choice back
        // into its theme, icon and drawer background.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("blue", restarted.themeName);
        assertEquals(R.drawable.blue_play_small, restarted.playIcon);
        assertEquals(R.drawable.blue_shade, shadowOf(restarted.leftDrawerList.getBackground()).getCreatedFromResId());
    }

    @Test
    public void savedThemeReadsBackAndADatabaseFailureFallsBackToRed() {
        // With a name, saveTheme stores and returns it; with null, it returns the stored value.
        assertEquals("green", main.saveTheme("green"));
        assertEquals("green", main.saveTheme(null));
        // Replacing SETTINGS with a table that has only a column X makes the read fail, and
        // saveTheme is expected to answer with the default red.
        android.database.sqlite.SQLiteDatabase db = main.openOrCreateDatabase("fliptechfm3.db", 0, null);
        db.execSQL("DROP TABLE SETTINGS");
        db.execSQL("CREATE TABLE SETTINGS (X)");
        db.close();
        assertEquals("red", main.saveTheme(null));
    }

    SharedPreferences rater() {
        return main.getSharedPreferences("apprater", 0);
    }

    /** Stores the launches so far and the first launch's age, then launches the app once more. */
    Dialog launchAfter(long launches, long daysSinceFirst) {
        // The first launch is set one minute further back than the given days, so its age clearly
        // passes a whole-day threshold. For example, 3 days give 259,200,000 + 60,000 ms. The long
        // parameter keeps this arithmetic out of int overflow.
        rater().edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - daysSinceFirst * 24 * 3600 * 1000 - 60_000).commit();
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog latest = ShadowDialog.getLatestDialog();
        // If the latest dialog is the same one as before the launch, this launch showed none, and
        // that is reported as null.
        return latest == before ? null : latest;
    }


    @Test
    public void ratePromptAfterSixLaunchesAndThreeDaysWithItsThreeButtons() {
        // Five stored launches plus this launch, with three days passed, are expected to bring up
        // the prompt.
        Dialog prompt = launchAfter(5, 3);
        assertTrue(prompt.isShowing());
        buttonNamed(prompt, "Rate Luxembourg FM Radio").performClick();
        Intent market = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=obdavia.luxembourgfmworld", market.getDataString());
        assertFalse(prompt.isShowing());

        prompt = launchAfter(5, 3);
        buttonNamed(prompt, "Remind me later").performClick();
        // After Remind me later, the stored count is expected to be 2, not the seeded 5.
        assertEquals(2, rater().getLong("launch_count", 0));
        assertFalse(prompt.isShowing());

        prompt = launchAfter(5, 3);
        buttonNamed(prompt, "No, thanks").performClick();
        assertTrue(rater().getBoolean("dontshowagain", false));
    }

    @Test
    public void ratePromptWaitsForBothThresholdsAndNoThanksStopsItForGood() {
        // Either threshold alone is not enough: first too few launches with many days, then many
        // launches with only two days.
        assertNull(launchAfter(4, 10));
        assertNull(launchAfter(10, 2));
        buttonNamed(launchAfter(10, 3), "No, thanks").performClick();
        // After No, thanks, even 20 launches and 30 days bring no prompt, and the stored count
        // stays at the seeded 20.
        assertNull(launchAfter(20, 30));
        assertEquals(20, rater().getLong("launch_count", 0));
    }

    static Button buttonNamed(Dialog prompt, String text) {
        // Looks only at the direct children of the first view inside the dialog's content, so the
        // buttons must sit in that one column.
        ViewGroup column = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) return (Button) child;
        }
        // A missing button fails the test with the text that was looked for.
        throw new AssertionError("no button " + text);
    }
}
