/*
 * Runnable that DelayedUiThread posts to the UI thread; through that thread's activity it
 * re-creates the player and then prepares playback, in that order.
 */
package obdavia.luxembourgfmworld;

class UiRefresher implements Runnable   {

        final DelayedUiThread thread;

        UiRefresher(DelayedUiThread owner){
            thread = owner;
        }
        public void run(){
            thread.activity.initPlayer();
            thread.activity.preparePlayback();
        }

    }
