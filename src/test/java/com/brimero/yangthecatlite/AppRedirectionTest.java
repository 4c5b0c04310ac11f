/*
 * Drives the launcher screen: its welcome text, then each button starting either the wallpaper
 * chooser or Settings and finishing the launcher. It then follows a first run in which Settings is
 * used before the wallpaper ever starts, to show that the saved change and the untouched defaults
 * reach the wallpaper.
 */
package com.brimero.yangthecatlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.andengine.entity.sprite.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppRedirectionTest {

	@Before
	public void freshProcess() {
		WallpaperHost.freshProcess();
	}

	@Test
	public void welcomesThenSendsToTheWallpaperChooserOrToSettingsWhoseChangeTheWallpaperKeeps() {
		AppRedirection launcher = Robolectric.setupActivity(AppRedirection.class);
		assertTrue(((TextView) launcher.findViewById(R.id.simpletext)).getText().toString()
				.contains("'Yang the Cat Lite' live wallpaper"));

		launcher.findViewById(R.id.button1).performClick();
		// The chooser is started for a result, so it is taken from the for-result queue; it must
		// name this app's LiveWallpaper as the component to preselect.
		Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(launcher, LiveWallpaper.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(launcher.isFinishing());

		// A new launcher instance is needed because the first one has finished.
		launcher = Robolectric.setupActivity(AppRedirection.class);
		launcher.findViewById(R.id.button2).performClick();
		Intent settings = shadowOf(launcher).getNextStartedActivity();
		assertEquals(new ComponentName(launcher, Settings.class), settings.getComponent());
		assertTrue(launcher.isFinishing());

		// first run: Settings before the wallpaper has run, one change, back, then the wallpaper
		ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class, settings).setup();
		// No hat (-1) is accepted even though nothing has been earned yet.
		assertTrue(SettingsTest.choose(screen.get(), "lp_hats", "-1"));
		screen.get().onBackPressed();
		// The wallpaper is created only after Settings is destroyed, as on a first run.
		screen.pause().stop().destroy();
		WallpaperHost host = new WallpaperHost(480, 800);
		GameState g = GameState.getInstance();
		assertEquals(-1, g.currentHat);
		for (Sprite hat : g.scene.hud.home.menuButtons.group0Sprites) assertFalse(hat.isVisible());
		// Settings the test never touched keep their defaults.
		assertTrue(g.sound && g.touch && g.fireFlies && g.tiltEnabled);
		assertArrayEquals(new int[] {200, 200, 255}, new int[] {g.colorRed, g.colorGreen, g.colorBlue});
		host.stroke(340, 300, 1.5);
		// Stroking for 1.5 s (94 moves) is enough to start the purr sound.
		assertTrue(SoundManager.getInstance().purrPlayer.isPlaying());
	}
}
