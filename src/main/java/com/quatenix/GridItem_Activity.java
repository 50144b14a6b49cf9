package com.quatenix;

import android.graphics.Bitmap;

/**
 * One song in MainActivity's grid: its cover and its title.
 */
public class GridItem_Activity
	{
	 /**
	  * Null is not checked; getView hands both straight to the cell's views.
	  */
	 private final Bitmap image;
	 private final String title;

	 public GridItem_Activity(Bitmap image, String title)
		{
			this.image = image;
			this.title = title;
		}

	 public Bitmap getImage()
		{
			return image;
		}

	 public String getTitle()
		{
			return title;
		}
}
