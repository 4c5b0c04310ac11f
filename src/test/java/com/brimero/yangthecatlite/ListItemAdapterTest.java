/*
 * Puts a ListItemAdapter on the Settings list with three labels, three images and selected
 * position 1, then checks every row it builds. Each image comes from the matching resource and
 * each text from the matching label, and only row 1 is checked.
 */
package com.brimero.yangthecatlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListItemAdapterTest {

	@Before
	public void freshProcess() {
		WallpaperHost.freshProcess();
	}

	@Test
	public void aRowShowsItsImageAndTextCheckedOnlyAtTheSelection() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		int[] images = {android.R.drawable.star_on, android.R.drawable.star_off, android.R.drawable.ic_delete};
		ListView list = settings.getListView();
		list.setAdapter(new ListItemAdapter(settings, R.layout.listitem,
				new CharSequence[] {"Hat 1", "Hat 2", "Hat 3"}, images, 1));
		for (int i = 0; i < 3; i++) {
			// A null convertView leaves the adapter no row to reuse, so every row is built fresh.
			View row = list.getAdapter().getView(i, null, list);
			// getCreatedFromResId ties the drawable back to the resource id it was loaded from.
			assertEquals(images[i], shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
			CheckedTextView text = row.findViewById(R.id.check);
			assertEquals("Hat " + (i + 1), text.getText().toString());
			assertEquals(i == 1, text.isChecked());
		}
	}
}
