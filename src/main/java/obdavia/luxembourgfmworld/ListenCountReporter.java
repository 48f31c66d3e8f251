/*
 * Runnable that sends the current station id to the stats service's fm_listen_count column by
 * fetching the URL through Downloader.
 */
package obdavia.luxembourgfmworld;

class ListenCountReporter implements Runnable   {
        final MainActivity activity;
        ListenCountReporter(MainActivity activity){
            this.activity = activity;
        }
        public void run(){
            final Downloader fl = new Downloader();
            fl.downloadFile(activity.self, "http://stats.example/mobile/setter_inc.php?column=fm_listen_count&id="+activity.fmId);
        }

    }
