package com.quatenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity {
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.splash_activity);
	    // The wait runs on its own thread so the splash layout can draw during the 2-second pause.
	    Thread splashThread = new Thread() {

	      @Override
	      public void run() {
	        try {
	          int waited = 0;
	          // Splash screen pause time
	          while (waited < 2000) {
	            sleep(100);
	            waited += 100;
	          }
	        } catch (InterruptedException e) {
	          // do nothing
	        } finally {
	          // Placed in finally, so an interrupt still opens the main screen, only sooner; a splash
	          // that was left or recreated during the wait opens nothing.
	          if (!isFinishing() && !isDestroyed()) {
	            Intent i = new Intent(getApplicationContext(),
	                MainActivity.class);
	            startActivity(i);
	            // Finishing the splash keeps it out of the back stack.
	            finish();
	          }
	        }
	      }
	    };
	    splashThread.start();
	}
}
