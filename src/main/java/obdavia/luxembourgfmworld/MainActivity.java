/*
 * Single-screen Android radio player: it loads a saved colour theme from a local SQLite SETTINGS
 * table, picks matching icons and backgrounds, builds a custom action-bar header with search,
 * fills two side drawers, and stacks player, recent and small-player fragments. The current
 * station lives in the fm* fields, set from a PLAY intent or by other code, and is shared by
 * playback, favourites, the recent list, the alarm and the notification. Playback runs initPlayer,
 * then preparePlayback (data source, favourite icon, PlayerLoadTask), then onPrepared and
 * startPlayback; onCompletion either starts a DelayedUiThread or reports an error. playerState,
 * retryState and playingState are doubles used as small integer flags. A sleep timer, an alarm
 * picker, a rate prompt, AdMob banners and a call-state listener sit around this flow.
 */
package obdavia.luxembourgfmworld;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import wseemann.media.FFmpegMediaPlayer;

/**
 * The activity registers itself with the player as both prepared and completion listener in
 * initPlayer, so onPrepared and onCompletion below are the player's callbacks.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity implements FFmpegMediaPlayer.OnCompletionListener,
        FFmpegMediaPlayer.OnPreparedListener {

    // Now playing variables
    TextView cityText, countryText, nowPlayingText, titleText, statusText;
    TextView sleepText;
    ImageView playButton, smallPlayButton, pauseButton, favButton, smallFavButton;
    SeekBar volumeBar;
    /**
     * Holds at most one live timer: startCountdown cancels the old one before replacing it, and
     * cancelCountdown stops it without clearing the reference.
     */
    CountDownTimer sleepTimer;
    AudioManager audioManager;
    /**
     * Stays null until other code assigns it; startPlayback and onCompletion dismiss it only when
     * it is non-null and showing.
     */
    ProgressDialog progressDialog = null;
    AlertDialog sleepDialog;
    Boolean isDraggingVolume = false;



    // database
    SQLiteDatabase database;
    /**
     * Every database helper below opens this file, does its work and closes it again, rather than
     * keeping a connection open.
     */
    private final String dbName = "fliptechfm3.db";

    // mediaplayer variables
    public FFmpegMediaPlayer mediaPlayer= null;

    // Phone status listen
    TelephonyManager telephonyManager;
    PhoneStateListener phoneListener;

    // sleep timer
    int sleepMillis = 3600000;

    // Right drawer
    final ArrayList settingNames = new ArrayList(), settingValues=new ArrayList(), rightItems = new ArrayList();
    /**
     * Bound in setupAdapters to rightItems, which holds one placeholder per entry of settingNames;
     * settingNames and settingValues are parallel lists filled by fillRightMenu.
     */
    RightDrawerAdapter rightAdapter;
    ListView rightDrawerList;
    ImageView rightMenuButton;

    // Left drawer
    final ArrayList leftTitles = new ArrayList(), leftCounts = new ArrayList(), leftPlaceholders = new ArrayList();
    /**
     * Bound in setupAdapters to leftPlaceholders, which holds one placeholder per entry of
     * leftTitles; leftTitles and leftCounts are parallel lists filled by fillLeftMenu.
     */
    LeftDrawerAdapter leftAdapter;
    ListView leftDrawerList;
    ImageView leftMenuButton;



    // Drawer Layout
    DrawerLayout drawerLayout;
    android.support.v4.app.ActionBarDrawerToggle drawerToggle;

    // Current station
    String fmUrl = " ", fmName=" ", fmSpeed=null, fmId=" ", fmCity=" ", fmCountry=" "  ;


    // other
    MainActivity self;
    /**
     * Static so it keeps its value across calls; shareApp sets it so that the next onUserLeaveHint
     * skips the notification, and both onResume and onUserLeaveHint reset it to false.
     */
    public static Boolean isSharing = false;
    /**
     * Resource ids default to the red set; onCreate replaces them according to the stored theme,
     * and playback and favourite code read them when swapping button images.
     */
    int playIcon = R.drawable.red_play_small, pauseIcon = R.drawable.red_pause_small,
            addIcon = R.drawable.red_add_small, removeIcon = R.drawable.red_remove_small;


    // AdMob
    private final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    AdView adView;

    LinearLayout adLayout;
    View adContainer;


    // States
    String themeName = "red";

    public String[] feedbackEmails = { "feedback@mail.example" };
    public final String locationName = "Luxembourg";
    /**
     * playerState is 0 while a stream is being set up and 1 after onPrepared or onCompletion;
     * retryState becomes 1 once startPlayback starts the player and 2 when it then completes;
     * playingState caches the 1 or 0 result of isPlayingNow.
     */
    public double playerState = 0,retryState = 0,playingState=0;

    public PlayerLoadTask fetchTask;

    /**
     * Two-digit hours, minutes and seconds, so 1 h 5 min 9 s formats as "01:05:09".
     */
    private final String timeFormat = "%02d:%02d:%02d";

    PlayerFragment homeFragment = null;
    SmallPlayerFragment smallPlayerFragment = null;
    RecentFragment listFragment = null;
    FavouritesFragment favouritesFragment=null;
    /**
     * Fragments pushed here are later reshown by popFragment, which takes the last one, shows it
     * and removes it, so the list behaves as a back stack.
     */
    final ArrayList fragmentStack = new ArrayList();
    /**
     * The fragment visible in the list area; popFragment hides it when it shows the fragment taken
     * from the stack, and onCreate starts it as listFragment.
     */
    android.support.v4.app.Fragment currentFragment = null;





    ListView recentList, favouritesList;
    SearchView searchView;


    android.support.v4.app.FragmentManager fragmentManager;
    android.support.v4.app.FragmentTransaction fragmentTransaction;

    final List recentStations = new ArrayList();
    final List favouriteStations = new ArrayList();
    final ArrayList recentPlaceholders = new ArrayList();
    final ArrayList favouritePlaceholders = new ArrayList();


    /**
     * Set only when onCreate finds a PLAY extra in the launching intent.
     */
    Boolean fromPlayIntent = false;
    ScaleAnimation scaleAnimation;
    NotificationManager notificationManager=null;

    /**
     * Background and flat drawables for the chosen theme, applied to the drawers, header and
     * search view in onCreate.
     */
    int backgroundDrawable = R.drawable.red_shade, plainDrawable = R.drawable.red_plain;


    public String currentUrl;
    /**
     * Hex strings handed to Color.parseColor; only the grey and white themes override them.
     */
    String textColor1 = "#FFFFFF";
    String textColor2 = "#FFFFFF";
    String textColor3 = "#FFFFFF";
    String textColor4 = "#222222";
    View listContainer, playerContainer, menuContainer;



     /**
      * Sets isSharing before opening the chooser, because leaving for the chooser fires
      * onUserLeaveHint, which would otherwise post the notification and move the task to the back.
      */
     final void shareApp(){
        // Sharing stuffs called here
        isSharing = true;
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "I use A2Z Luxembourg FM Radio. Try it !!");
        i.putExtra(android.content.Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=obdavia.luxembourgfmworld");
        // createChooser always shows the app picker with the "Share via" title instead of using a
        // default handler.
        self.startActivity(Intent.createChooser(i, "Share via"));

        // sharing stuffs end


    }

    /**
     * Called once from each onCreate. It counts launches in the "apprater" preferences and records
     * the first launch time, then shows the dialog once both limits are met; the counter keeps
     * growing, so every later launch shows it again until the dontshowagain flag is set.
     */
    public static void maybeShowRatePrompt(final Context context) {
        // Only show the prompt if:
        // * At least 3 days have passed since first launch
        // * At least 6 launches have occurred
        // * The user hasn't disabled it
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Returns before counting anything, so launches after the flag is set are not recorded.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch was recorded yet, so the current time becomes the first
        // launch time on this call.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait for 6 launches and 3 days to show the rate prompt.
        if (launch_count >= 6 &&
                (System.currentTimeMillis() >= date_firstLaunch +
                    (3 * 24 * 60 * 60 * 1000))) {
            // The delay is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an int.
            // Example: first launch at time t; the sixth launch at t plus 2 days shows nothing, a
            // seventh at t plus 3 days shows the dialog.
            showRateDialog(context, editor);
        }

        // commit writes the counter and first launch time synchronously, and it runs whether or
        // not the dialog was shown.
        editor.commit();
    }



    /**
     * Builds the dialog layout in code: a message and three buttons stacked vertically. Each
     * listener receives the dialog so it can act on it, and only the "No, thanks" listener also
     * gets the preferences editor.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate Luxembourg FM Radio");

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText("If you enjoy using Luxembourg FM Radio, please take a moment to rate it with 5 stars. Thanks for your support!");
        // setWidth takes pixels, so the text is 240 px wide whatever the screen density.
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

         Button b1 = new Button(context);
         b1.setText("Rate Luxembourg FM Radio");
        // The two listeners built from the context receive no editor, so they cannot write
        // preference changes through it.
        b1.setOnClickListener(new MarketLinkListener(context,dialog));
        ll.addView(b1);

        Button b2 = new Button(context);
        b2.setText("Remind me later");
        b2.setOnClickListener(new RateLaterListener(context,dialog));
        ll.addView(b2);

        Button b3 = new Button(context);
        b3.setText("No, thanks");
        b3.setOnClickListener(new DontShowAgainListener(editor,dialog));
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }





    /**
     * Copies the current station fields into the broadcast extras so the receiver gets the station
     * that was current when the alarm was set. With request code 0 and FLAG_UPDATE_CURRENT, each
     * call reuses the same PendingIntent with new extras, and AlarmManager.set replaces an alarm
     * with an equal PendingIntent, so only one alarm is pending at a time.
     */
    void scheduleAlarm(Calendar calendar) {
        Intent intentAlarm = new Intent(self, MyScheduledReceiver.class);

        intentAlarm.putExtra("fmname", fmName);
        intentAlarm.putExtra("fmurl", fmUrl);
        intentAlarm.putExtra("fmspeed", fmSpeed);
        intentAlarm.putExtra("fmid", fmId);
        intentAlarm.putExtra("fmcity", fmCity);
        intentAlarm.putExtra("fmcountry", fmCountry);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even when the
            // app is in the stopped state.
            intentAlarm.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        } else
            intentAlarm.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // create the object
        PendingIntent pendingIntent =
            PendingIntent.getBroadcast(self, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);

        //set the alarm for particular time
        AlarmManager alarmManager =
            (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the given wall-clock time; a time already in the past
        // makes the alarm fire right away.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        Toast.makeText(self, "Alarm is Set - Current Station will be Played", Toast.LENGTH_LONG).show();
    }

    /**
     * Created together with the activity and shared by every time picker that showAlarmPicker
     * opens.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener = new AlarmTimeSetListener(this);

    /**
     * Opens a time picker preset to the current hour and minute, replacing its three default
     * buttons with Cancel, Stop and Set.
     */
    void showAlarmPicker(boolean is24Hours) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(
            self, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE), is24Hours);
        timePickerDialog.setTitle("Set Alarm Time");

            timePickerDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    "Cancel", new CancelAlarmListener(this));

            timePickerDialog.setButton(
                    AlertDialog.BUTTON_NEUTRAL,
                    "Stop", new DismissListener(this));

            // The dialog is passed as its own click listener because TimePickerDialog implements
            // DialogInterface.OnClickListener and, on the positive button, hands the picked time
            // to timeSetListener.
            timePickerDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    "Set", timePickerDialog);
            timePickerDialog.show();
    }


    /**
     * Pauses rather than stops, so the player keeps its prepared stream; it needs a non-null
     * mediaPlayer and both play buttons assigned by the fragments.
     */
    void stopPlayback(){
        playerState = 0;
        mediaPlayer.pause();
        playButton.setImageResource(playIcon);
        smallPlayButton.setImageResource(playIcon);
    }


    // Reads the stored theme when name is null, otherwise stores the given theme
    String saveTheme(String name){
        // Reading happens only when name is null and a THEME row exists; otherwise the THEME row
        // is rewritten with String.valueOf(name). Example: a first start with name null and an
        // empty table stores the text "null" and returns null, which onCreate maps to red. Any
        // exception returns "red".
        try {
            // Creating a database
            database = self.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // IF NOT EXISTS lets this statement run on every call without failing once the table
            // exists.
            database.execSQL("CREATE TABLE IF  NOT EXISTS  SETTINGS  (NAME TEXT, VALUE TEXT);");

            Cursor c2 = database.rawQuery("SELECT NAME, VALUE FROM SETTINGS WHERE NAME='THEME';", null);
            System.out.println("SETTINGS COUNT : " + c2.getCount());

            // moveToFirst is checked as well as the count so getString is read only from a valid
            // row.
            if(name == null && c2.getCount()>0 && c2.moveToFirst()) {
                name = c2.getString(1);
                c2.close();

               if (database.isOpen()) {
                    database.close();
                }
            }
            else {
                // Deleting before inserting leaves exactly one THEME row, so later reads get the
                // latest value.
                database.execSQL("DELETE FROM SETTINGS WHERE NAME='THEME';");
                database.execSQL("INSERT INTO SETTINGS (NAME, VALUE) VALUES('THEME',?)",
                        new Object[] { String.valueOf(name) });
                c2.close();

                if (database.isOpen()) {
                    database.close();
                }
            }

        } catch (Exception e) {
            if (database.isOpen()) {
                database.close();
            }
            e.printStackTrace();
            // Falling back to red matches the first branch of the theme selection in onCreate.
            name = "red";
        }

        return name;
    }



    /**
     * Cancelling first keeps a single timer running; the ShutdownTimer ticks every 1000 ms until
     * millis have passed.
     */
    void startCountdown(int millis){
        if(sleepTimer!=null) sleepTimer.cancel();

        sleepTimer = new ShutdownTimer(this, millis, 1000);
        sleepTimer.start();
    }

    void cancelCountdown(){
        if(sleepTimer!=null) sleepTimer.cancel();
    }


    /**
     * Returns true only when a new row is inserted. Text fields are embedded as SQL string
     * literals with every single quote doubled, while the ID is bound as a parameter; the table
     * name is joined into the SQL as given.
     */
    boolean addFavourite(String tablename, String id, String name, String url, String speed, String city, String country){

        boolean isAdded = false;
        try {
            // Doubling quotes turns Rock'n into Rock''n, which SQLite reads back as Rock'n. A null
            // argument throws here, before the database opens, so the call ends in the catch block
            // with the error toast and returns false.
            speed = speed.replaceAll("'", "''");
            String fmname2 = name.replaceAll("'", "''");
            String fmurl2 = url.replaceAll("'", "''");
            String fmcity2 = city.replaceAll("'", "''");
            String fmcountry2 = country.replaceAll("'", "''");


            // Creating a database
            database = self.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // The duplicate check uses the ID column, so a station already present under the same
            // ID is reported and not inserted again.
            Cursor c = database.rawQuery("SELECT* FROM " + tablename + " WHERE ID=?;",
                    new String[] { String.valueOf(id) });
            System.out.println("COUNT : " + c.getCount());
            if (c.getCount() < 1) {
                c.close();
                database.execSQL("INSERT INTO " + tablename + "(ID, FMNAME, FMURL, FMSPEED, FMCITY, FMCOUNTRY) VALUES(?,'" + fmname2 + "','" + fmurl2 + "','" + speed + "','" + fmcity2 + "','" + fmcountry2 + "')",
                        new Object[] { String.valueOf(id) });
                database.close();
                Toast.makeText(self, "Added to Favourites", Toast.LENGTH_SHORT).show();
                isAdded = true;
            }
            else{
                c.close();
                database.close();
                Toast.makeText(self, "Already added to Favourites", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(self, "Error Occurred", Toast.LENGTH_LONG).show();
        }

        return isAdded;
    }


    /**
     * The id argument is matched against the FMURL column, not ID, so callers must pass the
     * station URL. Returns true only when matching rows existed and were deleted; this method
     * opens its own local connection rather than the database field.
     */
    boolean removeFavourite(String tablename, String id){
        boolean isDeleted = false;
        try {
            // Creating a database
            SQLiteDatabase database = self.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // The count only picks the message; the DELETE below removes every row with that URL.
            Cursor c = database.rawQuery("SELECT* FROM " + tablename + " WHERE FMURL=?;",
                    new String[] { String.valueOf(id) });
            System.out.println("COUNT : " + c.getCount());
            if (c.getCount() < 1) {
                c.close();
                database.close();
                Toast.makeText(self, "Already removed from favourites", Toast.LENGTH_SHORT).show();
            }
            else{
                c.close();
                database.execSQL("DELETE FROM " + tablename + " WHERE FMURL = ?;",
                        new Object[] { String.valueOf(id) });
                database.close();
                Toast.makeText(self, "Removed from Favourites", Toast.LENGTH_SHORT).show();
                isDeleted = true;
            }
        } catch (Exception e) {
            Toast.makeText(self, "Error occurred", Toast.LENGTH_SHORT).show();
        }
        return isDeleted;
    }


    /**
     * Schedules a launch of Main after time milliseconds and then ends the process, so the app
     * returns fresh. Example: time 500 relaunches half a second later. RTC does not wake a
     * sleeping device, and FLAG_CANCEL_CURRENT replaces any earlier pending restart.
     */
    public void restartApp(int time){
       // restart the app after the given delay
        PendingIntent mPendingIntent = PendingIntent.getActivity(self.getBaseContext(), 0, new Intent(self, Main.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) self.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + time, mPendingIntent);
            // System.exit ends the whole process at once, so no lifecycle method such as onDestroy
            // runs after it.
            System.exit(2);
	    }


    /**
     * Keeps the table as a list of at most 20 stations. The row with the same ID is deleted first,
     * so replaying a station moves it to the end; if 20 or more rows remain, the first count minus
     * 19 URLs are deleted before the insert. Example: 20 rows remain, so 1 URL is removed, then
     * the insert brings the table back to 20.
     */
    boolean saveRecent(String tablename, String id, String name, String url, String speed, String city, String country){


        boolean isSaved = false;
        try {
            // Creating a database
            SQLiteDatabase database = self.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

            speed = speed.replaceAll("'", "''");
            String fmname2 = name.replaceAll("'", "''");
            String fmurl2 = url.replaceAll("'", "''");
            String fmcity2 = city.replaceAll("'", "''");
            String fmcountry2 = country.replaceAll("'", "''");

            // Without this delete, a replayed station would be counted twice and could appear
            // twice in the list.
            database.execSQL("DELETE FROM " + tablename + " where ID=?;", new Object[] { String.valueOf(id) });
            Cursor c2 = database.rawQuery("SELECT* FROM " + tablename + ";", null);
            System.out.println("COUNT : " + c2.getCount());
            // Keep at most 20 entries
            if (c2.getCount() > 19) {

                // The subquery has no ORDER BY, so it takes whichever rows SQLite returns first;
                // deleting by FMURL also removes every other row sharing those URLs, which can
                // drop the count below 19.
                database.execSQL("Delete from " + tablename + " where FMURL IN (Select FMURL from " + tablename + " limit  " + (c2.getCount() - 19) + " );");

            }
            c2.close();


        // Runs even when nothing was trimmed, so each successful call ends with the station as the
        // newest row.
        database.execSQL("INSERT INTO " + tablename + "(ID, FMNAME, FMURL, FMSPEED, FMCITY, FMCOUNTRY) VALUES(?,'" + fmname2 + "','" + fmurl2 + "','" + speed + "','" + fmcity2 + "','" + fmcountry2 + "')",
                new Object[] { String.valueOf(id) });
            Log.i("LastPlayed", "Added");
            database.close();

            isSaved = true;

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(self, "Error Occurred", Toast.LENGTH_LONG).show();
        }

        return isSaved;
    }



    /**
     * Sends the task to the back and posts notification 1234, the same id that onResume cancels.
     * The text shows the station name when fmName is non-null; fmName can only be null when a PLAY
     * intent lacked the fmname extra.
     */
    public void showNowPlayingNotification() {
        String contentText = "Listen to the world";
        if(fmName!=null) contentText = "Now Playing: "+fmName;

        // Moving the task back happens first, so the notification appears while the activity is
        // already in the background.
        moveTaskToBack(true);
        // notification
        long when = System.currentTimeMillis();
        Intent intent = getIntent();
        // Reuses the intent that launched the activity, so tapping the notification reopens it
        // with that intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(self, 0, intent, 0);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(
                self).setWhen(when).setContentText(contentText)
                .setContentTitle("A2Z Luxembourg FM Radio").setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setAutoCancel(true).setOngoing(true).setTicker("A2Z Luxembourg FM Radio").setContentIntent(contentIntent);

        Notification myNotication = builder.build();
        myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posting again under the same id replaces the previous notification instead of adding a
        // second one.
        notificationManager.notify(1234, myNotication);

    }


    /**
     * Returns 1 or 0 as a double and stores it in playingState; on any exception it releases and
     * drops the player as the catch block describes.
     */
    double isPlayingNow(){
        try {

            if(mediaPlayer.isPlaying())
                playingState = 1;
            else
                playingState = 0;
        }
        catch(Exception e){
            // Any exception from isPlaying, including a null player, releases the player, drops the
            // reference and reports the player as stopped. The next play must go through initPlayer.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = null;
            playingState = 0;
            e.printStackTrace();
        }
        return playingState;
    }


    /**
     * Shows a non-cancelable dialog with Yes, No and Background; No has a null listener, so it
     * only closes the dialog. Any exception while building or showing it is printed and the back
     * press does nothing further.
     */
    public void confirmExit() {
        try {

            new AlertDialog.Builder(this)
                    // set message, title, and icon
                    .setTitle("Really Exit?").setMessage("Are you sure you want to exit?").setCancelable(false)
                    // set three option buttons
                    .setPositiveButton("Yes", new ExitConfirmListener(this))
                    .setNegativeButton("No", null)// cancel
                    .setNeutralButton("Background", new ActionClickListener(this))

                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a single-choice list of sleepOptions with three buttons; the listeners get the
     * activity, and the built dialog is kept in sleepDialog before it is shown.
     */
    public void showSleepTimerDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        // The labels do not follow the button roles: the negative button reads Set, the positive
        // reads Stop, so their screen positions follow the platform's placement for those roles.
        builder.setNegativeButton("Set", new DismissApplyClickListener(this));
        builder.setPositiveButton("Stop", new ClearTextClickListener(this));
        builder.setNeutralButton("Cancel", new CancelDialogListener(this));

        builder.setTitle("Sleep Timer");


        // Index 2 preselects "1 Hour", which matches the default sleepMillis of 3,600,000 ms.
        builder.setSingleChoiceItems(sleepOptions, 2, new SleepTimerDialogListener(this));

        sleepDialog=builder.create();
        sleepDialog.show();
    }

    /**
     * Declared after the method that reads it, but field initializers run when the activity is
     * constructed, so the array exists before any dialog is built.
     */
    final CharSequence[] sleepOptions = {"15 Minutes", "30 Minutes", "1 Hour", "2 Hours"};

    /**
     * Returns true when it handled the back press. With the player fragment visible, it refreshes
     * the recent list and hides the player. Otherwise, when the last stacked fragment is hidden,
     * it shows that one, hides the current and player fragments and pops it. Any other case
     * returns false so onBackPressed asks to exit.
     */
    boolean popFragment(){

        boolean extendsBackPress = false;
        // homeFragment is created in onCreate, so this method must not run before onCreate
        // finishes.
        if (!homeFragment.isHidden()) {
            if(listFragment!=null) {
                listFragment.loadRecentlyPlayed();
                // invalidateViews redraws the visible rows so reloaded data shows without a new
                // adapter; recentList has to be assigned whenever listFragment exists.
                recentList.invalidateViews();
            }
            Log.i("Frag Switch","BP NOT HIDDEN");
            android.support.v4.app.FragmentTransaction transaction = self.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
            transaction.hide(homeFragment);
            transaction.commit();
            extendsBackPress = true;
        }
        else if(fragmentStack.size()>0) {
            Log.i("Frag Switch","BP HIDDEN");

            // Compared by reference, so only the recent fragment itself triggers the refresh.
            if(fragmentStack.get(fragmentStack.size()-1)==listFragment) {
                Log.i("Frag Switch","BP HIDDEN2");
                listFragment.loadRecentlyPlayed();
                recentList.invalidateViews();
            }

            // If the top fragment is already visible, nothing is popped and the method returns
            // false, which leads to the exit dialog.
            if(((android.support.v4.app.Fragment)fragmentStack.get(fragmentStack.size()-1)).isHidden()) {
                Log.i("Frag Switch","BP HIDDEN3");
                android.support.v4.app.FragmentTransaction transaction = self.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
                transaction.show((android.support.v4.app.Fragment)fragmentStack.get(fragmentStack.size()-1));
                transaction.hide(currentFragment);
                transaction.hide(homeFragment);
                currentFragment = ((android.support.v4.app.Fragment)fragmentStack.get(fragmentStack.size() - 1));
                fragmentStack.remove(fragmentStack.size()-1);
                Log.i("Frag Switch","Removed from stack");
                transaction.commit();
                extendsBackPress = true;
            }
            else {
                Log.i("Frag Switch","BP HIDDEN4");
            }
        }
        else {
            Log.i("Frag Switch","BP HIDDEN5");
        }
        // false means nothing was hidden or reshown.
        return extendsBackPress;
    }

    /**
     * Drawers close first, then fragment navigation, and the exit dialog is shown only when
     * neither drawer was open and popFragment returned false.
     */
    @Override
    public void onBackPressed() {
        if(drawerLayout.isDrawerOpen(leftDrawerList)){
            drawerLayout.closeDrawer(leftDrawerList);
        }
        else if(drawerLayout.isDrawerOpen(rightDrawerList)){
            drawerLayout.closeDrawer(rightDrawerList);
        }
        else {

            if(!popFragment())
                confirmExit();
        }


    }


    /**
     * retryState above 0 means startPlayback had already started this player, so a completion
     * counts as a dropped stream: the state becomes 2 and a DelayedUiThread is started. Otherwise
     * the stream ended before it ever played, so an error report thread starts, the progress
     * dialog closes and an error toast appears.
     */
    @Override
    public void onCompletion(FFmpegMediaPlayer mp) {
        Log.i("Player", "On Completion");
        playerState = 1;
        if(retryState>0) {
            retryState = 2;
            Log.e("MEDIAPLAYER", "COMPLETED RETRYING");

            new DelayedUiThread(this).start();

        }
        else {
            // The report runs on its own thread so the callback does not wait on it.
            Thread reporter = new Thread(new ErrorReportTask(this));
            reporter.start();

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            Toast.makeText(self, "Error: Internet or Station is down", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Order matters: the theme is set before super.onCreate, self is assigned before any helper
     * that uses it, the stored theme is read before any view is styled, and the fragments are
     * added before the menus and adapters are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        this.setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        self = this;


        //  Check rate me Dialog
        try {
            // Loads the AsyncTask class here on the main thread, before any other thread can load
            // it first; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
            // ignored
        }

        // Every onCreate counts as a launch for the rate prompt, including recreations of the
        // activity.
        MainActivity.maybeShowRatePrompt(self);







        // Allow network access on the main thread
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll removes StrictMode's thread checks, so network and disk work on the main
            // thread do not throw.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build());
        }

        // Passing null makes saveTheme read instead of write.
        themeName = saveTheme(null);

        isSharing = false;
        notificationManager = (NotificationManager) self.getSystemService(Context.NOTIFICATION_SERVICE);



        // The checks use contains and red is tested first, so a name containing both red and blue
        // gets the red set. A name matching none of them keeps the red resources and text colours
        // but leaves themeName unchanged.
        if(themeName==null || themeName.contains("red")){
            themeName = "red";
            playIcon = R.drawable.red_play_small;
            pauseIcon = R.drawable.red_pause_small;
            addIcon = R.drawable.red_add_small;
            removeIcon = R.drawable.red_remove_small;
            backgroundDrawable  = R.drawable.red_shade;
            plainDrawable  = R.drawable.red_plain;
        }
        else if(themeName.contains("blue")){
            playIcon = R.drawable.blue_play_small;
            pauseIcon = R.drawable.blue_pause_small;
            addIcon = R.drawable.blue_add_small;
            removeIcon = R.drawable.blue_remove_small;
            backgroundDrawable  = R.drawable.blue_shade;
            plainDrawable  = R.drawable.blue_plain;

        }
        else if(themeName.contains("pink")){
            playIcon = R.drawable.pink_play_small;
            pauseIcon = R.drawable.pink_pause_small;
            addIcon = R.drawable.pink_add_small;
            removeIcon = R.drawable.pink_remove_small;
            backgroundDrawable  = R.drawable.pink_shade;
            plainDrawable  = R.drawable.pink_plain;

        }
        else if(themeName.contains("green")){
            playIcon = R.drawable.green_play_small;
            pauseIcon = R.drawable.green_pause_small;
            addIcon = R.drawable.green_add_small;
            removeIcon = R.drawable.green_remove_small;
            backgroundDrawable  = R.drawable.green_shade;
            plainDrawable  = R.drawable.green_plain;

        }

        else if(themeName.contains("grey")){
            playIcon = R.drawable.grey_play_small;
            pauseIcon = R.drawable.grey_pause_small;
            addIcon = R.drawable.grey_add_small;
            removeIcon = R.drawable.grey_remove_small;
            backgroundDrawable  = R.drawable.blacktheme;
            plainDrawable  = R.drawable.blacktheme;
            textColor1 = "#ffffff";
            textColor2 = "#ffffff";
            textColor3 = "#ffffff";
            textColor4 = "#dddddd";

        }

        else if(themeName.contains("white")){
            playIcon = R.drawable.grey_play_small;
            pauseIcon = R.drawable.grey_pause_small;
            addIcon = R.drawable.grey_add_small;
            removeIcon = R.drawable.grey_remove_small;
            backgroundDrawable  = R.drawable.white;
            plainDrawable  = R.drawable.white;
            textColor1 = "#000000";
            textColor2 = "#000000";
            textColor3 = "#000000";
            textColor4 = "#222222";

        }



        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawerList = (ListView) findViewById(R.id.drawer_list_left);
        rightDrawerList = (ListView) findViewById(R.id.drawer_list_right);

        leftMenuButton = (ImageView) findViewById(R.id.imgLeftMenu);
        rightMenuButton = (ImageView) findViewById(R.id.imgRightMenu);

        leftDrawerList.setBackgroundResource(backgroundDrawable);
        rightDrawerList.setBackgroundResource(backgroundDrawable);

        int displayWidth = self.getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) rightDrawerList.getLayoutParams();
        // The right drawer takes the screen width divided by 1.65, cast to int: 1080 px gives 654
        // px.
        layoutParams.width = (int) (displayWidth / 1.65);
        rightDrawerList.setLayoutParams(layoutParams);


        drawerLayout.setDrawerListener(drawerToggle);

        // Initiate Audio Manager
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        Intent intent = getIntent();
        // Any non-null PLAY extra switches the current station to the one in the extras; missing
        // extras leave those fields null.
        if (intent.getStringExtra("PLAY") != null) {


            fromPlayIntent = true;

            fmName = intent.getStringExtra("fmname");
            fmUrl = intent.getStringExtra("fmurl");

            fmSpeed = intent.getStringExtra("fmspeed");
            fmId = intent.getStringExtra("fmid");
            fmCity = intent.getStringExtra("fmcity");
            fmCountry = intent.getStringExtra("fmcountry");

        }

        // Start AdMob
        loadAd();



        listFragment=null;
        favouritesFragment=null;


        if(savedInstanceState!=null) savedInstanceState.clear();

        // The player fragment is added and hidden in one transaction, so the screen opens on the
        // recent list.
        homeFragment = new PlayerFragment(this);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frameLayout2, homeFragment);
        listFragment = new RecentFragment(this);
        fragmentTransaction.add(R.id.listLayout, listFragment);
        fragmentTransaction.hide(homeFragment);

        fragmentTransaction.commit();


        // CREATE SMALL
        fragmentTransaction = fragmentManager.beginTransaction();
        // The small player is added in a second transaction to its own container, independent of
        // the list area.
        smallPlayerFragment = new SmallPlayerFragment(this);
        fragmentTransaction.add(R.id.smallPlayerLayout, smallPlayerFragment);
        fragmentTransaction.commit();


        // The recent list becomes the current fragment and the back stack starts empty.
        currentFragment = listFragment;
        fragmentStack.clear();


        View headerLayout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.header, null);

        leftMenuButton = (ImageView) headerLayout.findViewById(R.id.imgLeftMenu);
        rightMenuButton = (ImageView) headerLayout.findViewById(R.id.imgRightMenu);
        searchView = (SearchView) headerLayout.findViewById(R.id.searchView);



        headerLayout.setBackgroundResource(backgroundDrawable);
        headerLayout.findViewById(R.id.rlheader).setBackgroundResource(backgroundDrawable);
        leftMenuButton.setBackgroundResource(backgroundDrawable);
        headerLayout.findViewById(R.id.textHead).setBackgroundResource(plainDrawable);
        ((TextView)headerLayout.findViewById(R.id.textHead)).setTextColor(Color.parseColor(textColor2));


        searchView.setBackgroundResource(plainDrawable);
        rightMenuButton.setBackgroundResource(backgroundDrawable);

        // Set up your ActionBar
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The action bar background is always red_shade, whatever the theme; the themed colours
        // are applied only to the header view.
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.red_shade));
        getSupportActionBar().setCustomView(headerLayout);

        // After setCustomView the header's parent is the support Toolbar; zeroing its content
        // insets lets the header reach both screen edges.
        Toolbar parent =(Toolbar)headerLayout.getParent();
        parent.setContentInsetsAbsolute(0,0);



        leftMenuButton.setOnClickListener(new FirstPanelToggleListener(this));


        // Only the white theme gets a dark menu icon; every other theme gets white search, close
        // and text on its darker background.
        if(themeName.contains("white"))
            rightMenuButton.setImageResource(R.drawable.menu_more_black);
        else {

            ((ImageView)searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.search_white);

            TextView search_src_text = ((TextView)searchView.findViewById(R.id.search_src_text));
            search_src_text.setTextColor(Color.parseColor(textColor2));

            ((ImageView)searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.close_white);


        }


        rightMenuButton.setOnClickListener(new SecondPanelToggleListener(this));


        searchView.setQueryHint("Search");


        // Walks the SearchView's internal child views by position, 0 then 2 then 1 then 0, to
        // reach its text field; a different internal layout would make these casts or lookups
        // fail.
        LinearLayout search = (LinearLayout) searchView.getChildAt(0);
        LinearLayout search2 = (LinearLayout) search.getChildAt(2);
        LinearLayout search3 = (LinearLayout) search2.getChildAt(1);
        SearchView.SearchAutoComplete search4 = (SearchView.SearchAutoComplete) search3.getChildAt(0);

        search4.setTextColor(Color.parseColor(textColor2));

        searchView.setOnQueryTextListener(new SearchQueryListener(this));





        // Both menus are filled before setupAdapters, because the placeholder lists are sized from
        // leftTitles and settingNames.
        fillLeftMenu();
        fillRightMenu();

        // Bind Adapters to drawerlist


        setupAdapters();

        listenPhoneState();


        // Scales from full size to zero about the view's centre in 75 ms and back, repeating
        // forever; it is only built here, not started.
        scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(75);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);


    }

    /**
     * Rebuilds both placeholder lists with one plain Object per menu entry and binds fresh
     * adapters, so fillLeftMenu and fillRightMenu must run first.
     */
    void setupAdapters(){


        leftPlaceholders.clear();
        for (int i = 0; i < leftTitles.size(); i++) {
            Object object = new Object();
            leftPlaceholders.add(object);
        }
        Log.d("object array", "" + leftPlaceholders.size());

        leftAdapter = new LeftDrawerAdapter(this, leftPlaceholders);
        leftDrawerList.setAdapter(leftAdapter);

        rightItems.clear();
        for (int i = 0; i < settingNames.size(); i++) {
            Object object = new Object();
            rightItems.add(object);
        }
        Log.d("object array", "" + rightItems.size());

        rightAdapter = new RightDrawerAdapter(this, rightItems);
        rightDrawerList.setAdapter(rightAdapter);


    }

    /**
     * Fills eight left menu titles in display order, each with a "0" in the parallel leftCounts
     * list.
     */
    void fillLeftMenu(){

        leftTitles.clear();
        leftTitles.add("Now Playing");
        leftCounts.add("0");
        leftTitles.add("Recently Played");
        leftCounts.add("0");
        leftTitles.add("My Favourites");
        leftCounts.add("0");
        leftTitles.add("Most Popular");
        leftCounts.add("0");
        leftTitles.add("Most Liked");
        leftCounts.add("0");
        leftTitles.add("Locations");
        leftCounts.add("0");
        leftTitles.add("Languages");
        leftCounts.add("0");
        leftTitles.add("Genres");
        leftCounts.add("0");


    }

    /**
     * Fills eight right menu entries in display order, each with a "0" in the parallel
     * settingValues list.
     */
    void fillRightMenu(){

        settingNames.clear();
        try {

            settingNames.clear();

            settingNames.add("Volume");
            settingValues.add("0");

            settingNames.add("Sleep Timer");
            settingValues.add("0");
            settingNames.add("Alarm");
            settingValues.add("0");

            settingNames.add("Share");
            settingValues.add("0");

            settingNames.add("Themes");
            settingValues.add("0");



            settingNames.add("Station Request");
            settingValues.add("0");
            settingNames.add("Feedback");
            settingValues.add("0");


             settingNames.add("Exit");
             settingValues.add("0");




        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Unregisters the call listener, stops the player if it is playing and releases it; exceptions
     * from the player are printed and ignored.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        // LISTEN_NONE removes every event registration for this listener.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        try {
            if (mediaPlayer != null) {
                // stop is only called while playing; release runs in either case.
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            Toast.makeText(getApplicationContext(), "Thanks for Listening", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Volume keys change STREAM_MUSIC with the system volume panel and copy the new level to
     * volumeBar; returning true consumes the key so the system does not change the volume a second
     * time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if(volumeBar!=null) volumeBar.setProgress(currentVolume);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if(volumeBar!=null) volumeBar.setProgress(currentVolume);
                return true;
            }

            // Routing the key here sends it through the same drawer, fragment and exit logic as
            // onBackPressed.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;


            default:
                return false;
        }
    }


    /**
     * Marks the player prepared, starts playback at once, then reports the listen on a background
     * thread.
     */
    @Override
    public void onPrepared(FFmpegMediaPlayer mp) {
        Log.i("Player", "On Prepared");
        playerState = 1;
        startPlayback();


        new Thread(new ListenCountReporter(this)).start();
    }

    /**
     * Coming back to the screen removes notification 1234 and clears isSharing.
     */
    @Override
    public void onResume(){
        super.onResume();
        Log.i("USER RESUME", "CALLED="+isSharing);
        isSharing = false;
            if(notificationManager!=null) notificationManager.cancel(1234);
    }

    /**
     * Called when the user leaves through Home or another activity. Unless a share was just
     * started, it posts the notification; otherwise it only clears the sharing flag.
     */
    @Override
    public void onUserLeaveHint(){
        super.onUserLeaveHint();
        Log.i("USER LEAVE", "CALLED="+isSharing);
            if(!isSharing) showNowPlayingNotification();
        else isSharing = false;
    }



    // ADMOB

    public void loadAdInFragment() {

        // adContainer must be assigned before this call; the new banner is stored in the adView
        // and adLayout fields.
        adLayout = (LinearLayout) adContainer.findViewById(R.id.adlayout);

        // Create an ad
        adView = new AdView(self);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Uses locals that hide the adView and adLayout fields, so those fields are not set here; the
     * banner is built with the application context and SMART_BANNER, which fits its width to the
     * screen.
     */
    void loadAd() {
        LinearLayout adLayout = (LinearLayout) self.findViewById(R.id.adlayout);

        // Create an ad
        AdView adView = new AdView(self.getApplicationContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * The call-state listener is built with this activity and stored in phoneListener so onDestroy
     * can unregister it.
     */
    void listenPhoneState() {
        // Register for phone call state changes
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        phoneListener = new CallStateListener(this);


        // The listener stays registered for call state changes until onDestroy.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

    }







    /**
     * Tears down any existing player: both play buttons are reset, playback stops, every listener
     * is detached so the old instance sends no more callbacks, then it is reset and released. A
     * fresh player is created with playerState 0 and this activity as its listener;
     * preparePlayback needs this call first.
     */
    void initPlayer(){
        Log.i("Player", "init");
        if(mediaPlayer!=null){

            playButton.setImageResource(playIcon);
            smallPlayButton.setImageResource(playIcon);

            mediaPlayer.stop();
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);

            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;


        }
        mediaPlayer = new FFmpegMediaPlayer();

        playerState = 0;
        mediaPlayer.setOnPreparedListener(self);
        mediaPlayer.setOnCompletionListener(self);

    }

    /**
     * Sets the data source from fmUrl, shows whether the station is a favourite, then starts
     * PlayerLoadTask; the player starts only when onPrepared fires. A null URL tears the player
     * down instead, and any exception starts an error report thread.
     */
    void preparePlayback(){
        playerState = 0;
        Log.i("Player", "prepare");
        try {


            // currentUrl is copied from fmUrl before use and stays on the activity for other code
            // to read.
            currentUrl = fmUrl;
            if(currentUrl!=null) {

                mediaPlayer.setDataSource(currentUrl);



                try {
                    // Creating a database
                    database = self.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
                    //FAVOURITES
                    Cursor c = database.rawQuery("SELECT* FROM FAVOUR WHERE ID=?;",
                            new String[] { String.valueOf(fmId) });
                    System.out.println("COUNT : " + c.getCount());
                    // The favourite lookup uses the FAVOUR table by ID; the tag on both buttons
                    // mirrors the shown icon, "remove" or "add".
                    if(c.getCount() > 0) {

                        favButton.setImageResource(removeIcon);
                        smallFavButton.setImageResource(removeIcon);
                        favButton.setTag("remove");
                        smallFavButton.setTag("remove");
                    }
                    else{

                        favButton.setImageResource(addIcon);
                        smallFavButton.setImageResource(addIcon);
                        favButton.setTag("add");
                        smallFavButton.setTag("add");
                    }
                    c.close();
                    if (database.isOpen()) {
                        database.close();
                    }
                } catch (Exception e) {
                    if (database.isOpen()) {
                        database.close();
                    }
                    e.printStackTrace();
                }



                // Async Task
                fetchTask = new PlayerLoadTask(this, self);
                // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
                // executor lets this task run alongside other AsyncTasks.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                else
                    fetchTask.execute(new String[0]);

            }
            else{

                // Same teardown as initPlayer, and mediaPlayer ends null, so the next play must go
                // through initPlayer.
                mediaPlayer.stop();
                mediaPlayer.setOnBufferingUpdateListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);

                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;

            }

        } catch (Exception e) {
            // The report runs on its own thread; the exception is printed and the player is left
            // as it was.
            Thread reportThread = new Thread(new ErrorReporter(this));
            reportThread.start();
            e.printStackTrace();
        }


    }

    /**
     * Closes the progress dialog, then starts the player only if it is not already playing,
     * switching both buttons to the pause icon.
     */
    void startPlayback(){
        Log.i("Player", "Play");
        if(progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
        if (!mediaPlayer.isPlaying()) {
            // Setting retryState here tells onCompletion that this stream did play, so a later
            // completion starts a DelayedUiThread instead of the error path.
            retryState = 1;
            mediaPlayer.start();
            playButton.setImageResource(pauseIcon);
            smallPlayButton.setImageResource(pauseIcon);
        }
    }

}
