package com.brimero.yangthecatlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRedirectionTest {

	@Before
	public void freshProcess() {
		WallpaperHost.freshProcess();
	}

	@Test
	public void welcomesThenSendsToTheWallpaperChooserOrToSettings() {
		AppRedirection launcher = Robolectric.setupActivity(AppRedirection.class);
		assertTrue(((TextView) launcher.findViewById(R.id.simpletext)).getText().toString()
				.contains("'Yang the Cat Lite' live wallpaper"));

		launcher.findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(launcher, LiveWallpaper.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(launcher.isFinishing());

		launcher = Robolectric.setupActivity(AppRedirection.class);
		launcher.findViewById(R.id.button2).performClick();
		assertEquals(new ComponentName(launcher, Settings.class),
				shadowOf(launcher).getNextStartedActivity().getComponent());
		assertTrue(launcher.isFinishing());
	}
}
