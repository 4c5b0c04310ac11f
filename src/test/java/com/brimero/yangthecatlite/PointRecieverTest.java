/*
 * Checks that PointReciever writes the count it receives under "key" to the pref file as
 * sUnlockedItemCount and finishes. Without extras it logs an error and still finishes.
 */
package com.brimero.yangthecatlite;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PointRecieverTest {

	@Before
	public void freshProcess() {
		WallpaperHost.freshProcess();
	}

	@Test
	public void storesTheSentCountOrWhatItHasAndFinishes() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.pref_file), 0);

		PointReciever receiver = Robolectric.buildActivity(PointReciever.class,
				new Intent(app, PointReciever.class).putExtra("key", 5)).setup().get();
		assertEquals(5, prefs.getInt("sUnlockedItemCount", 0));
		assertTrue(receiver.isFinishing());

		// The file is cleared but the process is not reset, so the 5 read below is written back by
		// the second launch from what it already holds.
		prefs.edit().clear().commit();
		receiver = Robolectric.buildActivity(PointReciever.class).setup().get();
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("error: can't get Bundle extras")));
		assertEquals(5, prefs.getInt("sUnlockedItemCount", 0));
		assertTrue(receiver.isFinishing());
	}
}
