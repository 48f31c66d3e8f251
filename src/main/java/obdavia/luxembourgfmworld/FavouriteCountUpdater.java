/*
 * Runnable that uses Downloader off the UI thread to ask the server to increment the fm_fav_count
 * column for the station id held by the activity. fmId is read when the runnable runs, not when it
 * is built.
 */
package obdavia.luxembourgfmworld;

class FavouriteCountUpdater implements Runnable {
		
	final FavouriteClickListener parent;

	FavouriteCountUpdater(FavouriteClickListener adapter) {
		parent=adapter;
	}
	
	 @Override
     public void run() {
       Downloader downloader=new Downloader();
       downloader.downloadFile(parent.fragment.activity.self,"http://stations.example/mobile/setter_inc.php?column=fm_fav_count&id="+parent.fragment.activity.fmId );
	 }
	}
