/*
 * Shows one list row per item, each with an image and a checked text view; only the row at
 * selectedIndex is ticked.
 */
package com.brimero.yangthecatlite;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class ListItemAdapter extends ArrayAdapter<CharSequence> {
	private int selectedIndex = 0;
	private int[] imageIds = null;

	public ListItemAdapter(Context ctx, int checkedTextViewId,
			CharSequence[] items, int[] imageIds, int selectedIndex) {
		super(ctx, checkedTextViewId, items);
		this.selectedIndex = selectedIndex;
		this.imageIds = imageIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so each row starts unchecked. The context must be
		// an Activity for this cast to work.
		View row = ((Activity) getContext()).getLayoutInflater().inflate(
				R.layout.listitem, parent, false);
		ImageView imageView = (ImageView) row.findViewById(R.id.image);
		// imageIds needs an entry for every item position.
		imageView.setImageResource(imageIds[position]);

		CheckedTextView tv = (CheckedTextView) row.findViewById(R.id.check);
		tv.setText(getItem(position));

		if (position == selectedIndex) {
			tv.setChecked(true);
		}

		return row;
	}
}
