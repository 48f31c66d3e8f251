/*
 * Drives MainActivity's right-drawer rows, the sleep and alarm dialogs and Back the way a user
 * would, then checks what each leaves behind: the music stream volume, the countdown text,
 * scheduled alarms, started intents, a posted notification and whether the activity is finishing.
 * openRightDrawerAndTap opens the drawer, taps a row and requires the drawer to be shut again, and
 * each test relies on that before reading the result. Fragment changes, dialogs and timers only
 * take effect once the main looper is idled, so most steps are followed by an idle.
 */
package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.SeekBar;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The right drawer's entries and Back: volume, sleep timer, alarm, sharing and mail, exit. */
public class DrawerTest extends AppTestBase {

    /** Lets the drawers' slide settle: the draw passes that Robolectric does not run. */
    void settleDrawers() {
        // Forty passes of computeScroll, 16 ms apart (about 640 ms of frames), give the drawer's
        // slide time to finish before isDrawerOpen is read.
        for (int i = 0; i < 40; i++) {
            main.drawerLayout.computeScroll();
            SystemClock.sleep(16);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the right drawer from its header button and taps one of its rows. */
    void openRightDrawerAndTap(int position) {
        // Both assertions bracket the tap: the drawer must be open for the row to be reachable,
        // and must have closed itself afterwards.
        main.rightMenuButton.performClick();
        settleDrawers();
        assertTrue(main.drawerLayout.isDrawerOpen(main.rightDrawerList));
        tap(main.rightDrawerList, position);
        settleDrawers();
        assertFalse(main.drawerLayout.isDrawerOpen(main.rightDrawerList));
    }

    /**
     * A volume change counts only when a drag on the bar ends, while the volume keys move both the
     * stream and the bar together.
     */
    @Test
    public void volumeFollowsTheSeekBarTheVolumeKeysAndTheDrawer() {
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(main.volumeBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(main.volumeBar);
        // The progress is set between start and stop of tracking, so stopping the drag applies 4
        // to the music stream.
        main.volumeBar.setProgress(4);
        drag.onStopTrackingTouch(main.volumeBar);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A progress change outside a drag must leave the stream at 4.
        main.volumeBar.setProgress(2);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The key must be consumed (true) and raise the volume by exactly one step, from 4 to 5,
        // with the bar following.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, main.volumeBar.getProgress());
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, main.volumeBar.getProgress());

        // Row 0 of the right drawer must not change the volume it finds.
        openRightDrawerAndTap(0);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void sleepTimerCountsDownAndClosesTheAppAtZero() {
        // Row 1 opens sleepDialog. Choice 0 is 15 minutes, as the last test shows, and the
        // negative button starts the countdown: 15:00 minus 61 s gives 00:13:59.
        openRightDrawerAndTap(1);
        AlertDialog dialog = main.sleepDialog;
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("00:13:59", main.sleepText.getText().toString());

        main.showSleepTimerDialog();
        // The positive button stops the countdown: after 20 minutes the text is blank and the app
        // is still open.
        main.sleepDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        assertEquals(" ", main.sleepText.getText().toString());
        assertFalse(main.isFinishing());

        main.showSleepTimerDialog();
        // The negative button restarts with the duration still kept from choice 0, so 16 minutes
        // passes the 15-minute mark and the activity finishes.
        main.sleepDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
        assertTrue(main.isFinishing());
    }

    @Test
    public void alarmPlaysTheStationThatWasCurrentWhenItWasSetAndCancelRemovesIt() throws Exception {
        // Station 4 is saved as recently played and the current url is station 2's, so the first
        // alarm set below is made while station 2 is current.
        main.saveRecent("LASTPLAY", "4", "Minett Jazz Lounge", "http://streams.example/live/4", "64", "Esch-sur-Alzette", "Luxembourg");
        main.fmUrl = "http://streams.example/live/2";
        openRightDrawerAndTap(2);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The current station is switched to 4 before the alarm is set a second time at 7:30.
        main.fmId = "4";
        main.fmName = "Minett Jazz Lounge";
        main.fmUrl = "http://streams.example/live/4";
        main.fmSpeed = "64";
        openRightDrawerAndTap(2);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);

        // Station 2 becomes the newest recent entry after the alarm is set, so playing station 4
        // on wake shows that the alarm keeps the station current at setting time rather than the
        // latest recent one.
        main.saveRecent("LASTPLAY", "2", "Kirchberg Pop FM", "http://streams.example/live/2", "128", "Luxembourg", "Luxembourg");
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's saved intent is delivered by hand to the receiver, and the activity it
        // starts is built from that intent to play.
        new MyScheduledReceiver().onReceive(main, fired);
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        MainActivity woken = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        waitFor("the alarm's station to play", () -> woken.mediaPlayer != null && woken.mediaPlayer.isPlaying());
        assertEquals("http://streams.example/live/4", woken.currentUrl);

        // Opening the picker with false and pressing its negative button must leave no alarm
        // scheduled.
        main.showAlarmPicker(false);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void shareStationRequestAndFeedbackOpenTheirIntents() {
        // Row 3 shares through a chooser whose wrapped intent carries the app's store page link as
        // its text.
        openRightDrawerAndTap(3);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=obdavia.luxembourgfmworld",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Rows 5 and 6 each start a mail intent, told apart by their subjects.
        openRightDrawerAndTap(5);
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals("Station Request - Luxembourg", request.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@mail.example", request.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        openRightDrawerAndTap(6);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals("Feedback - Luxembourg", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void exitAsksFirstAndYesClosesTheApp() {
        // Row 7 only asks first; the activity finishes after the positive button.
        openRightDrawerAndTap(7);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesADrawerThenStepsBackThroughListsThenAsksToExit() throws Exception {
        main.leftMenuButton.performClick();
        settleDrawers();
        // With a drawer open, Back closes it and does nothing else.
        main.onBackPressed();
        settleDrawers();
        assertFalse(main.drawerLayout.isDrawerOpen(main.leftDrawerList));

        // Row 3 shows a list, then row 0 shows the full player, giving two steps for Back to undo.
        tap(main.leftDrawerList, 3);
        tap(main.leftDrawerList, 0);
        // The first Back hides the full player and leaves a LoadingListFragment current; the
        // second returns to listFragment.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.homeFragment.isHidden());
        assertTrue(main.currentFragment instanceof LoadingListFragment);
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment == main.listFragment);
        assertTrue(main.listFragment.isVisible());

        // With nothing left to step back through, Back asks to exit.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        // The neutral button does not finish the app but posts notification 1234.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1234));
        // Answering no to a second exit prompt keeps the activity running.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
    }

    @Test
    public void sleepChoicesSetTheirDurationsAndTheCountdownShowsHoursMinutesSeconds() {
        // Each choice index maps to minutes, stored as milliseconds: index 2 gives 60 * 60 * 1000
        // = 3,600,000.
        int[] minutes = {15, 30, 60, 120};
        main.showSleepTimerDialog();
        for (int i = 0; i < minutes.length; i++) {
            shadowOf(main.sleepDialog).clickOnItem(i);
            assertEquals(minutes[i] * 60 * 1000, main.sleepMillis);
        }
        // 3,725,500 ms is 1 h, 2 min and 5.5 s, and the shown text drops the half second:
        // 01:02:05.
        main.startCountdown(3_725_500);
        ShadowLooper.idleMainLooper();
        assertEquals("01:02:05", main.sleepText.getText().toString());
    }

    @Test
    public void anAlarmTimeAlreadyPastMovesToTheNextDay() {
        Calendar now = Calendar.getInstance();
        // A time two minutes in the past is picked, so the alarm moves a day ahead: due a little
        // under 24 hours from now, hence the range 23 to 24 hours.
        now.add(Calendar.MINUTE, -2);
        main.showAlarmPicker(true);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        long inAbout = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(inAbout > 23 * 3600_000L && inAbout <= 24 * 3600_000L);
    }
}
