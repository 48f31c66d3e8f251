/*
 * Runnable started on its own thread when a station is added to favourites; it fetches the stats
 * URL for the fm_fav_count column with the current station id.
 */
package obdavia.luxembourgfmworld;

class FavCountUpdater implements Runnable{
    final FavouriteButtonListener listener;
    FavCountUpdater(FavouriteButtonListener fb)
    {
        this.listener = fb;
    }
        public void run(){
            Downloader fl = new Downloader();
            fl.downloadFile(listener.fragment.activity.self, "http://stats.example/mobile/setter_inc.php?column=fm_fav_count&id="+listener.fragment.activity.fmId);
        }

    }
