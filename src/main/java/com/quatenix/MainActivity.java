/*
 * Builds the home screen: a grid of sixteen song cards, a banner ad, an interstitial ad, and about
 * and share buttons. onCreate decodes each cover drawable and pairs it with a title in gridArray.
 * It then hands the list to GridAdapter_Activity, and a layout listener later sizes the columns
 * from the grid's measured width. Tapping a card starts SongPlay_Activity with the tapped index as
 * the "position" extra, and that screen uses it to index its own parallel song arrays, so the
 * order here must match theirs. The back key asks for confirmation before quitting and offers a
 * store link for rating.
 */
package com.quatenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;

public class MainActivity extends Activity
	
	{
	 GridView gridlsv;
	 ImageView imgabout,imgshare;
	 GridAdapter_Activity adapter;
	 /**
	  * Holds the cards in display order; a card's index in this list is the position passed to the
	  * player screen.
	  */
	 ArrayList<GridItem_Activity> gridArray = new ArrayList<GridItem_Activity>();
	 /**
	  * Cancelled both when the user confirms quitting and in onDestroy.
	  */
	 Timer t = new Timer();
	 private Handler h = new Handler();
	 /**
	  * Each run shows the interstitial if one has finished loading, then reposts itself 10*60*1000
	  * ms (ten minutes) later, so once posted it repeats until removed from h.
	  */
	 private Runnable myRunnable = new Runnable() {
		 public void run() {
			 if(mInterstitial.isLoaded()){
				 mInterstitial.show();
			 }
			 h.postDelayed(myRunnable, 10*60*1000);
		 }
	 };
	 /**
	  * Loaded once in onCreate, then shown by myRunnable and after a grid tap.
	  */
	 private InterstitialAd mInterstitial;
	 private AdView mAdView;
	@SuppressLint("InlinedApi")
	 @Override
	protected void onCreate(Bundle savedInstanceState)
		{
			 // The title feature must be requested before super.onCreate and setContentView;
			 // requesting it after content is set throws.
			 requestWindowFeature(Window.FEATURE_NO_TITLE);
			 
			super.onCreate(savedInstanceState);
			setContentView(R.layout.mainscreen_activity);
			
			 // Look up the AdView as a resource and load a request.
		    mAdView = (AdView)this.findViewById(R.id.adView);
		    // The banner can only be found after setContentView has inflated the layout that
		    // contains it.
		    mAdView.loadAd(new AdRequest.Builder().build());

		    // Create an interstitial ad
		    mInterstitial = new InterstitialAd(this);
		    // The unit id must be set before loadAd is called on the interstitial.
		    mInterstitial.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));

		    // Create ad request.
		    AdRequest adRequest = new AdRequest.Builder().build();

		    // Begin loading your interstitial.
		    mInterstitial.loadAd(adRequest);
			 
			// Each cover is decoded to a full Bitmap up front and kept for the activity's life
			// through gridArray.
			Bitmap Inew1  = BitmapFactory.decodeResource(getResources(),R.drawable.a1happy_chrismas );
			Bitmap Inew2  = BitmapFactory.decodeResource(getResources(),R.drawable.a2oh_chrismas_tree );
			Bitmap Inew3  = BitmapFactory.decodeResource(getResources(),R.drawable.a3silent_night );
			Bitmap Inew4  = BitmapFactory.decodeResource(getResources(),R.drawable.a4we_wish_you_a_merry_christmas );
			
			Bitmap Inew5  = BitmapFactory.decodeResource(getResources(),R.drawable.a5white_christmas );
			Bitmap Inew6  = BitmapFactory.decodeResource(getResources(),R.drawable.a6_12_days_of_christmas );
			
			Bitmap Icon1  = BitmapFactory.decodeResource(getResources(),R.drawable.a7let_it_snow );
			Bitmap Icon2  = BitmapFactory.decodeResource(getResources(),R.drawable.a8santa_claus_is_coming_to_town );
			Bitmap Icon3  = BitmapFactory.decodeResource(getResources(),R.drawable.a9mary_s_boy_child );
			Bitmap Icon4  = BitmapFactory.decodeResource(getResources(),R.drawable.a10endless_christmas );
			
			Bitmap Icon5  = BitmapFactory.decodeResource(getResources(),R.drawable.a11an_old_christmas_card );
			Bitmap Icon6  = BitmapFactory.decodeResource(getResources(),R.drawable.a12step_into_christmas );
			Bitmap Icon7  = BitmapFactory.decodeResource(getResources(),R.drawable.a13country_christmas_song );
			Bitmap Icon8  = BitmapFactory.decodeResource(getResources(),R.drawable.a14the_most_wonderful_time_of_the_year );
			Bitmap Icon9  = BitmapFactory.decodeResource(getResources(),R.drawable.a15the_best_of_christmas_songs_for_you );
			
			Bitmap Icon10  = BitmapFactory.decodeResource(getResources(),R.drawable.a16last_christmas );
			
			// This order defines grid positions 0 to 15. SongPlay_Activity's song_heading,
			// song_lyrics and song_playlist are indexed by the same number, so reordering one list
			// requires reordering all of them.
			gridArray.add(new GridItem_Activity(Inew1,"Happy Chrismas "));
			gridArray.add(new GridItem_Activity(Inew2,"Oh Chrismas Tree "));
			gridArray.add(new GridItem_Activity(Inew3,"Silent Night "));
			gridArray.add(new GridItem_Activity(Inew4,"We Wish You a Merry Christmas "));
			gridArray.add(new GridItem_Activity(Inew5,"White Christmas "));
			gridArray.add(new GridItem_Activity(Inew6,"12 Days of Christmas "));
			gridArray.add(new GridItem_Activity(Icon1,"Let it Snow "));
			gridArray.add(new GridItem_Activity(Icon2,"Santa Claus Is Coming To Town "));
			gridArray.add(new GridItem_Activity(Icon3,"Mary is Boy Child "));
			gridArray.add(new GridItem_Activity(Icon4,"Endless Christmas "));
			gridArray.add(new GridItem_Activity(Icon5,"An Old Christmas Card "));
			gridArray.add(new GridItem_Activity(Icon6,"Step Into Christmas "));
			gridArray.add(new GridItem_Activity(Icon7,"Country Christmas Song "));
			gridArray.add(new GridItem_Activity(Icon8,"The Most Wonderful Time of the Year "));
			gridArray.add(new GridItem_Activity(Icon9,"The best of Christmas songs for you "));
			gridArray.add(new GridItem_Activity(Icon10,"Last Christmas "));
			
			
			gridlsv = (GridView) findViewById(R.id.gridview);
			imgabout = (ImageView)findViewById(R.id.about_us);
			imgshare = (ImageView)findViewById(R.id.shareimg);
			
			// The adapter gets the item layout and the shared list; the layout listener below
			// sizes items only while adapter.getNumColumns() reports 0.
			adapter = new GridAdapter_Activity(MainActivity.this, R.layout.gridphoto_item, gridArray);
			gridlsv.setAdapter(adapter);
			// Pixel sizes come from dimension resources, so the column math below follows the
			// screen's density.
			mPhotoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
			mPhotoSpacing = getResources().getDimensionPixelSize(R.dimen.photo_spacing);
			
			
			// The grid's width is zero before layout, so sizing waits for a global layout pass.
			// The listener stays registered, but once a column count is set the getNumColumns()
			// check makes later passes do nothing.
			gridlsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	            @Override
	            public void onGlobalLayout() {
	                if (adapter.getNumColumns() == 0) {
	                    // Worked example: a 1080 px grid with 300 px photos and 10 px spacing
	                    // gives 1080 / 310 = 3 columns (integer division). Each column is then
	                    // 1080 / 3 - 10 = 350 px wide, and that width is used as the item height
	                    // so tiles stay square.
	                    final int numColumns = (int) Math.floor(gridlsv.getWidth() / (mPhotoSize + mPhotoSpacing));
	                    // A grid narrower than one photo plus its spacing yields 0 columns; sizing
	                    // is then skipped and tried again on the next layout pass.
	                    if (numColumns > 0) {
	                        final int columnWidth = (gridlsv.getWidth() / numColumns) - mPhotoSpacing;
	                        adapter.setNumColumns(numColumns);
	                        adapter.setItemHeight(columnWidth);
	                    }
	                }
	            }
	        });
			
			
			gridlsv.setOnItemClickListener( new OnItemClickListener(){

				

				public void onItemClick(
						AdapterView<?> parent,
						View view,
						int position,
						long id)
				{
				
					// The position extra is the card's index in gridArray; the player reads it
					// with getInt("position") to pick the title, lyrics and audio.
					Intent intentplay = new Intent(getApplicationContext(),SongPlay_Activity.class);
					

					intentplay.putExtra("position", position);
					Log.e("position", ""+position);
					startActivity(intentplay);
				
					// Finishing takes the home screen off the back stack, which is why the
					// player's home button and back key start a fresh MainActivity.
					finish();
					mInterstitial.show();
			
				}
				
			});
			imgabout.setOnClickListener( new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					 
					// Unlike a card tap, the about screen opens on top without finishing this one,
					// so back returns here.
					Intent intentabout = new Intent(getApplicationContext(),About_Activity.class);
					
					startActivity(intentabout);
				}
				
			});
			
			imgshare.setOnClickListener( new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					 
					// An implicit ACTION_SEND of type text/plain lets the system offer the apps
					// that accept shared text; the message carries a store link built from this
					// package name.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT,
							"I Would Like to Share With You.You Can Download This Application from PlayStore \n https://play.google.com/store/apps/details?id=" 
							+getPackageName());
					sendIntent.setType("text/plain");
					startActivity(sendIntent);
					
				}
				
			});
			
		}
	 
	 
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Back is intercepted and a dialog offers Yes to quit or Rate App; returning true below
	     // marks the key as handled, so the default back action does not run.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
				
		
		
		 		AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
	            alert.setTitle(getString(R.string.app_name));
	            alert.setIcon(R.mipmap.ic_launcher);
	 
	            // Setting Dialog Message
	            alert.setMessage("Are You Sure You Want To Quit?");
	 
	            // Setting Positive "Yes" Button
	            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                    
	                	// t is also cancelled in onDestroy; a second cancel on a Timer has no
	                	// further effect.
	                	t.cancel();  
	                    finish();
	                }
	            });
	 
	            // Setting Negative "Rate App" Button
	            alert.setNegativeButton("Rate App",new DialogInterface.OnClickListener() {
	     
	             public void onClick(DialogInterface dialog, int which) {
	                 // The market: scheme opens the store app directly. If no app handles it,
	                 // ActivityNotFoundException sends the same details page to a browser over
	                 // http instead.
	                 String appName = getPackageName();//application package name
	                 try {
	                     startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appName)));
	                 } 
	                 
	                 catch (ActivityNotFoundException e) {
	                     startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+ appName)));
	                 }
	        
	                     }
	             });
	            alert.show();
	 
	        
	     } else {

	         // Keys other than back keep their default handling.
	         return super.onKeyDown(keyCode, event);
	     }

	     return true;

	 }
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 t.cancel();
	 }
	 /**
	  * Set in onCreate from dimension resources and read by the layout listener, which as an
	  * anonymous class reaches them as fields.
	  */
	 private int mPhotoSize, mPhotoSpacing;
}
