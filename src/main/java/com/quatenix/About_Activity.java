/*
 * Shows the about screen's layout without a title bar; the feature request must come before
 * setContentView, as Android requires.
 */
package com.quatenix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class About_Activity extends  Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}

}
