/*
 * Plays one song chosen by the "position" extra and shows its title and lyrics, a seek bar,
 * elapsed and total time, and ads. onCreate indexes three parallel static arrays with that
 * position, creates a MediaPlayer for the raw audio resource and wires the buttons. Playback
 * starts only when the play button is tapped. Each tap toggles play and pause and starts
 * primarySeekBarProgressUpdater, which reposts itself on handler every second while playing. On
 * completion the play icon returns and an interstitial loop starts on h; onDestroy releases the
 * player and removes both pending callbacks, and app indexing runs from onStart to onStop.
 */
package com.quatenix;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

public class SongPlay_Activity extends Activity
	{
	
	 TextView txttitle,txtsong,txtstarttime,txtendtime;
	 SeekBar seekbar;
	 ImageView imgabout,imghome,imgplay,imgdownload;
	 /**
	  * Titles by grid position; length and order must match MainActivity's gridArray.
	  */
	 public static String[] song_heading = new String[] {"Happy Chrismas ","Oh Chrismas Tree ","Silent Night ",
			"We Wish You a Merry Christmas ","White Christmas ","12 Days of Christmas ","Let it Snow ",
			"Santa Claus Is Coming To Town ","Mary is Boy Child ","Endless Christmas ",
			"An Old Christmas Card ","Step Into Christmas ","Country Christmas Song ","The Most Wonderful Time of the Year ",
			"The best of Christmas songs for you ","Last Christmas "  };
	
	 /**
	  * Each entry passes through Html.fromHtml before display, so any markup is reduced to plain
	  * text.
	  */
	 public static String[] song_lyrics = new String[] {"Happy Chrismas ","Oh Chrismas Tree ","Silent Night ",
			"We Wish You a Merry Christmas ","White Christmas ","12 Days of Christmas ","Let it Snow ",
			"Santa Claus Is Coming To Town ","Mary is Boy Child ","Endless Christmas ",
			"An Old Christmas Card ","Step Into Christmas ","Country Christmas Song ","The Most Wonderful Time of the Year ",
			"The best of Christmas songs for you ","Last Christmas "  };
	
	 /**
	  * Raw audio resource ids, index-aligned with song_heading and song_lyrics; onCreate reads all
	  * three arrays at the same position.
	  */
	 public static int[] song_playlist = new int[]{
		 R.raw.a1happy_chrismas ,R.raw.a2oh_chrismas_tree,R.raw.a3silent_night,R.raw.a4we_wish_you_a_merry_christmas,
		 R.raw.a5white_christmas,R.raw.a6_12_days_of_christmas,R.raw.a7let_it_snow,R.raw.a8santa_claus_is_coming_to_town,
		 R.raw.a9mary_s_boy_child,R.raw.a10endless_christmas,R.raw.a11an_old_christmas_card,R.raw.a12step_into_christmas,
		 R.raw.a13country_christmas_song,R.raw.a14the_most_wonderful_time_of_the_year,R.raw.a15the_best_of_christmas_songs_for_you,
		 R.raw.a16last_christmas
			};
	/**
	 * Created in onCreate, then released and nulled in onDestroy; the listeners and the progress
	 * updater use it without null checks.
	 */
	private MediaPlayer  mediaPlayer;
	/**
	 * Set on each play tap from getDuration(). The seek-touch math runs only while playing, and
	 * playback only begins from a tap, so the length is set by the time that math runs.
	 */
	private int mediaFileLengthInMilliseconds;
	private final Handler handler = new Handler();
	/**
	 * The currently scheduled progress tick, kept so it can be removed before a new one is posted
	 * and again in onDestroy.
	 */
	Runnable notification;
	private AdView mAdView;
	private InterstitialAd mInterstitial;
/**
 * Index taken from the launching intent and shared by all three static arrays.
 */
int position;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplay_activity);
		// Look up the AdView as a resource and load a request.
	    mAdView = (AdView)this.findViewById(R.id.adView);
	    mAdView.loadAd(new AdRequest.Builder().build());

	    // Create an interstitial ad
	    mInterstitial = new InterstitialAd(this);
	    mInterstitial.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    mInterstitial.loadAd(adRequest);
		txttitle = (TextView)findViewById(R.id.text_heading);
		txtsong = (TextView)findViewById(R.id.text_songyrics);
		txtstarttime = (TextView)findViewById(R.id.xstarttimer);
		txtendtime = (TextView)findViewById(R.id.xendtimer);
		seekbar = (SeekBar)findViewById(R.id.seekBar1);
		imgplay = (ImageView)findViewById(R.id.imgbtnplypause);
		imgabout = (ImageView)findViewById(R.id.about_uspla);
		imghome = (ImageView) findViewById(R.id.ximgvwHome);
		
	    Intent i = getIntent();
		// The intent must carry an extras bundle; if the bundle has no "position" key, getInt
		// yields 0 and the first song loads.
		position = i.getExtras().getInt("position");
		
		txttitle.setText(song_heading[position]);
		
		// fromHtml parses the markup and toString() drops the styling, so only plain text reaches
		// the view.
		String formattedString = Html.fromHtml(song_lyrics[position]).toString();
		txtsong.setText(formattedString);
		
		// MediaPlayer.create returns an already prepared player, so the first tap can call start()
		// directly.
		mediaPlayer = MediaPlayer.create(this, song_playlist[position]);
		
		// play() only installs the play button listener; no audio plays until the user taps it.
		play();
		
		imgabout.setOnClickListener( new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				 
				Intent intentabo = new Intent(getApplicationContext(),About_Activity.class);
				
				startActivity(intentabo);
				
			}
			
		});
		imghome.setOnClickListener( new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				 
				Intent intenthome = new Intent(getApplicationContext(),MainActivity.class);
				
				startActivity(intenthome);
				// Finishing here keeps the player off the back stack under the new home screen,
				// and onDestroy then stops the audio.
				finish();
				
			}
			
		});
		
		seekbar.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Update position when user performs a gesture, i.e touches the seek bar
				// using his finger. 
				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) v;
					// Maps the bar's 0-100 progress to milliseconds: for a 200000 ms song at
					// progress 25, 200000 / 100 * 25 = 50000 ms. Returning false lets the SeekBar
					// still handle the touch and move its thumb.
					int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
					mediaPlayer.seekTo(playPositionInMillisecconds);
				}
				return false;
			} 
		});
		mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Inform the seek bar with the percent of data buffered.
              seekbar.setSecondaryProgress(percent);
			} 
		});
		
		// Register a callback to be invoked when the end of a media source has been reached during playback.
		
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
		    	
		    	// Resetting the icon means the next tap, finding the player not playing, calls
		    	// start(), which restarts a completed song from the beginning. Two seconds later
		    	// the interstitial loop begins.
		    	imgplay.setImageResource(R.drawable.play_btn);
		    	
		    	h.postDelayed(myRunnable, 2*1000);
			}
		});
		
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

	}

	/**
	 * Installs the play/pause toggle on imgplay; each tap refreshes the total time, flips the
	 * player state and icon, and restarts the progress updater.
	 */
	public void play()
	{
		
		imgplay.setOnClickListener(new OnClickListener() { 
			// Play button handler
    		@Override
    		public void onClick(View v) {
				
				// The duration is reread on every tap. For 200000 ms, seconds = 200 % 60 = 20 and
				// minutes = 3, so the end time reads "03.20".
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds
    			
				int seconds  = (mediaFileLengthInMilliseconds/1000)%60;
				int minute  = (mediaFileLengthInMilliseconds/60000)%60;
    			 
				String x = "0"+minute+"."+seconds;
				
				txtendtime.setText(x);
				
				// isPlaying() is false before the first start and after a pause or completion, so
				// this one branch covers all three states.
				if(!mediaPlayer.isPlaying())
				{
					// Playing....
    				
    				mediaPlayer.start();
    				imgplay.setImageResource(R.drawable.pause_btn);
    				// Stops the blinking that began on pause.
    				txtstarttime.clearAnimation();
    				
    			
				}
				else
				{
					// pause
    				imgplay.setImageResource(R.drawable.play_btn);
    				mediaPlayer.pause();
    				// While paused, the elapsed time blinks: alpha goes from 0 to 1 over 100 ms
    				// after a 20 ms offset, repeating until the next play clears it.
    				AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			          anim.setDuration(100); //You can manage the blinking time with this parameter
			          anim.setStartOffset(20);
			          anim.setRepeatCount(Animation.INFINITE);
			          
			          txtstarttime.startAnimation(anim);
    			}
				// Called after the state change, so a pause leaves the bar where it is without
				// scheduling a tick, and a play starts the one-second chain.
				primarySeekBarProgressUpdater();
    					
    		}
    	});
		
		
	}
	
	private Handler h = new Handler();
	/**
	 * Same interstitial loop as on the home screen: show the ad if it has loaded, then repost in
	 * ten minutes. onCompletion posts it, and onDestroy removes it.
	 */
	private Runnable myRunnable = new Runnable() {
	public void run() {
	    if(mInterstitial.isLoaded()){
			mInterstitial.show();
			}
	    h.postDelayed(myRunnable, 10*60*1000);        
	}
	}; 
	private void primarySeekBarProgressUpdater() {
		// With 50000 ms played of 200000 ms, the progress is 0.25 * 100 = 25; the float cast keeps
		// the division from truncating to 0.
		seekbar.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
		if (mediaPlayer.isPlaying()) {
			 // Reschedules itself once a second while playing; when paused the chain stops, and
			 // the next play tap restarts it, dropping a tick still pending from before the pause.
			 handler.removeCallbacks(notification);
			 // Each tick recomputes progress, which posts the next tick while playing, and shows
			 // the elapsed time as minutes and zero-padded seconds; for example, 65000 ms gives
			 // "01.05".
			 notification = new Runnable() {
			public void run() {
				primarySeekBarProgressUpdater();
				
				// Set the current position of the seek bar
				int time = mediaPlayer.getCurrentPosition();
				 int seconds = time / 1000 % 60;
				 int minutes = ( time / 60000 % 60 );

				 String x = "0"+minutes+"."+pad(seconds);
				 txtstarttime.setText(x);
			}
		
			 };
			
			handler.postDelayed(notification,1000);
		}
	}
	/**
	 * Zero-pads to two digits: 7 becomes "07", and 42 stays "42".
	 */
	private String pad(int number)
	{
		String str;
		if(number >= 10)
		str = String.valueOf(number);
		else
		str = "0" + number;
		return str;
	}

	
	 
	@Override
	public void onPause()
	{
		// Nothing is paused here, so playback continues while the screen is in the background.
		super.onPause();
		
	}
	 
	 
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	        // stop() comes before release(), and nulling the field then drops the reference to the
	        // released player.
	        mediaPlayer.stop();
	     	mediaPlayer.release();
	     	mediaPlayer= null;
	     	// Removing the pending tick keeps it from calling the released player after
	     	// destruction, and removing the interstitial loop lets go of this screen.
	     	handler.removeCallbacks(notification);
	     	h.removeCallbacks(myRunnable);

	    } 
	 
	 
	 /**
	  * Back mirrors the home button and opens a new MainActivity, because MainActivity finished
	  * itself when it launched the player.
	  */
	 public void onBackPressed() 
	{
		 Intent intenthome = new Intent(getApplicationContext(),MainActivity.class);
			
			startActivity(intenthome);
			finish();
	    
	}
	 
	 private GoogleApiClient client;

	/**
	 * Describes this screen as a completed view action for app indexing; onStart and onStop each
	 * build a fresh one to start and end the session.
	 */
	public Action getIndexApiAction() {
	    Thing object = new Thing.Builder()
	        .setName("SongPlay_ Page")
	        .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
	        .build();
	    return new Action.Builder(Action.TYPE_VIEW)
	        .setObject(object)
	        .setActionStatus(Action.STATUS_TYPE_COMPLETED)
	        .build();
	}


	@Override
	public void onStart() {
	    super.onStart();
	    // onStop ends the indexing action before it disconnects, the reverse of this order.
	    client.connect();
	    AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
	    super.onStop();
	    AppIndex.AppIndexApi.end(client, getIndexApiAction());
	    client.disconnect();
	}
	
}
