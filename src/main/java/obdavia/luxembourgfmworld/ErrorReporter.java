/*
 * Runnable that sends the current station id to the stats service's fm_error column by fetching
 * the URL through Downloader.
 */
package obdavia.luxembourgfmworld;

class ErrorReporter implements Runnable   {
        final MainActivity activity;
        ErrorReporter(MainActivity owner){
            this.activity = owner;
        }
        public void run(){
            final Downloader fl = new Downloader();
            fl.downloadFile(activity.self, "http://stats.example/mobile/setter_inc.php?column=fm_error&id="+activity.fmId);
        }

    }
