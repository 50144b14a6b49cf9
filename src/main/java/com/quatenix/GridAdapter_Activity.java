package com.quatenix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each GridItem_Activity as a cell of the given layout: its cover above its title. The
 * column count starts at 0 and is set once the grid knows its width; every cell is as tall as
 * the last setItemHeight asked.
 */
public class GridAdapter_Activity extends ArrayAdapter<GridItem_Activity>
	{
	 private final int layoutResourceId;
	 /**
	  * Stays 0 until setNumColumns is called; getView never reads it, so it has no effect on how
	  * cells are built.
	  */
	 private int mNumColumns = 0;
	 private int mItemHeight = 0;

	 public GridAdapter_Activity(Context context, int layoutResourceId, ArrayList<GridItem_Activity> data)
		{
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
		}

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent)
		{
			View cell = convertView;
			// A recycled cell is reused as is and keeps whatever height it was last given.
			if (cell == null)
				{
					// Inflated with the parent but not attached to it, so the grid's layout params
					// apply and the grid adds the cell itself.
					cell = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
				}
			GridItem_Activity item = getItem(position);
			((ImageView) cell.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
			((TextView) cell.findViewById(R.id.item_text)).setText(item.getTitle());
			// At 0 the cell keeps the height from its layout file.
			if (mItemHeight > 0)
				{
					cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
				}
			return cell;
		}

	 public int getNumColumns()
		{
			return mNumColumns;
		}

	 public void setNumColumns(int numColumns)
		{
			mNumColumns = numColumns;
		}

	 public void setItemHeight(int height)
		{
			// Rebinds every cell only on a real change, so repeating the same height costs
			// nothing.
			if (height != mItemHeight)
				{
					mItemHeight = height;
					notifyDataSetChanged();
				}
		}
}
