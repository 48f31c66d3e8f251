/*
 * Exercises the full player and mini player against stations picked from Most Popular: play and
 * pause, favourites, the now-playing notification and phone calls. Both players must show the same
 * state, so each check reads a button on one player after a click on the other. icon compares
 * drawables by the resource id each was created from.
 */
package obdavia.luxembourgfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The players: showing the full player, play and pause, favourites, the notification, calls. */
public class PlayerTest extends AppTestBase {

    /**
     * Returns the resource id Robolectric recorded for the drawable, so icons are compared by
     * resource id.
     */
    static int icon(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Opens Most Popular and taps a row, as a user picks a station; waits until it plays. */
    void play(int position) throws InterruptedException {
        ListView list = openFromDrawer(3);
        // The click is made without idling the main looper, so "Buffering..." is read before any
        // queued work runs.
        list.getAdapter().getView(position, null, list).performClick();
        assertEquals("Buffering...", main.nowPlayingText.getText().toString());
        waitFor("the station to play", () -> main.mediaPlayer != null && main.mediaPlayer.isPlaying());
    }

    @Test
    public void fullPlayerShowsFromNowPlayingAndTheMiniPlayerAndHidesFromItsCloseArea() {
        // Left row 0 shows the full player, the Linear_Layout5 area hides it and a click on
        // listContainer shows it again.
        tap(main.leftDrawerList, 0);
        assertFalse(main.homeFragment.isHidden());
        main.adContainer.findViewById(R.id.Linear_Layout5).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.homeFragment.isHidden());
        main.listContainer.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.homeFragment.isHidden());
    }

    @Test
    public void playAndPauseFromBothPlayers() throws Exception {
        // With no station chosen, play shows a toast and creates no MediaPlayer.
        main.smallPlayButton.performClick();
        assertEquals("No Station Selected", ShadowToast.getTextOfLatestToast());
        assertNull(main.mediaPlayer);

        play(0);
        assertEquals("Kirchberg Pop FM", main.nowPlayingText.getText().toString());
        assertEquals(R.drawable.red_pause_small, icon(main.playButton));
        assertEquals(R.drawable.red_pause_small, icon(main.smallPlayButton));
        // The listen count on the StationServer for station 2 rises to 821 once playing starts.
        waitFor("the listen count", () -> "821".equals(server.value("2", "fm_listen_count")));

        main.playButton.performClick();
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.red_play_small, icon(main.smallPlayButton));
        main.smallPlayButton.performClick();
        assertTrue(main.mediaPlayer.isPlaying());
        main.smallPlayButton.performClick();
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.red_play_small, icon(main.playButton));
    }

    @Test
    public void favouriteAddedFromTheFullPlayerAndRemovedFromTheMiniPlayer() throws Exception {
        // Favourites is opened first so its list exists to be counted; row 4 is station 8, whose
        // favourite count rises to 52.
        tap(main.leftDrawerList, 2);
        play(4);
        main.favButton.performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("remove", main.favButton.getTag());
        assertEquals("remove", main.smallFavButton.getTag());
        assertEquals(R.drawable.red_remove_small, icon(main.smallFavButton));
        assertEquals(1, main.favouritesList.getAdapter().getCount());
        waitFor("the favourite count", () -> "52".equals(server.value("8", "fm_fav_count")));

        // Removing from the mini player must reset both buttons' tags and the full player's icon,
        // and empty the list.
        main.smallFavButton.performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("add", main.favButton.getTag());
        assertEquals(R.drawable.red_add_small, icon(main.favButton));
        assertEquals(0, main.favouritesList.getAdapter().getCount());
    }

    @Test
    public void leavingTheAppPostsTheNowPlayingNotificationAndComingBackCancelsIt() throws Exception {
        play(1);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Leaving (userLeaving before stop) posts notification 1234 naming the station; returning
        // through restart and resume cancels it.
        controller.pause().userLeaving().stop();
        assertNotNull(shadowOf(notifications).getNotification(1234));
        assertEquals("Now Playing: Capital Classic Rock",
                shadowOf(shadowOf(notifications).getNotification(1234)).getContentText().toString());
        controller.restart().resume();
        assertNull(shadowOf(notifications).getNotification(1234));
    }

    @Test
    public void aRingingOrAnsweredCallPausesPlaybackAndTheEndOfACallDoesNot() throws Exception {
        play(0);
        TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing pauses; after the user plays again, the call turning idle must not pause, while
        // an answered call (offhook) does.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(main.mediaPlayer.isPlaying());
        main.playButton.performClick();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(main.mediaPlayer.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(main.mediaPlayer.isPlaying());
    }
}
