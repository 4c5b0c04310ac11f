/*
 * ShakeDetector is fed accelerometer events while the looper clock advances, to test the shake
 * rule. TextureMapFile's parsed entries are compared with a plain read of the same assets. For
 * saved settings, the pref file is written, a wallpaper started and GameState read back.
 */
package com.brimero.yangthecatlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

/** The rules the wallpaper's jobs rest on: what a shake is, how region maps read, how saved settings are checked. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = WallpaperHost.APP + "ShakeDetector") // it reads the phone's clock
public class RulesTest {

	/**
	 * A one-element array so the listener lambda can increment a count it cannot reassign.
	 */
	private final int[] shakes = {0};

	/** Jolts of the phone this far apart, each of this size on every axis and against the last. */
	private void jolts(ShakeDetector detector, int count, long millisApart, float size) {
		for (int i = 0; i < count; i++) {
			// The gap goes on the looper clock, which the instrumented detector reads; the event's
			// own timestamp stays 0, so only that clock measures the time between jolts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millisApart));
			// Alternating the sign makes each jolt swing by twice the size against the last, e.g.
			// 30 then -30 on every axis.
			float a = i % 2 == 0 ? size : -size;
			detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(shadowOf(WallpaperHost.sensorManager())
					.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0)).setTimestamp(0).setValues(new float[] {a, a, a}).build());
		}
	}

	@Test
	public void aShakeIsThreeStrongJoltsEachWithin200msOfTheLast() {
		WallpaperHost.freshProcess();
		ShakeDetector detector = new ShakeDetector();
		detector.setListener(() -> shakes[0]++);
		jolts(detector, 10, 60, 3); // jiggles: the axes' sum moves by less than 10
		assertEquals(0, shakes[0]);
		jolts(detector, 3, 150, 30);
		assertEquals(1, shakes[0]);
		// 199 ms is just inside the 200 ms window.
		jolts(detector, 3, 199, 30);
		assertEquals(2, shakes[0]);
		// The first two jolts of a would-be third shake; the jolt below comes too late to complete
		// it.
		jolts(detector, 2, 150, 30);
		jolts(detector, 1, 210, 30); // the third 210 ms late
		assertEquals(2, shakes[0]);
	}

	@Test
	public void regionMapsReadFourNumbersALineAsXYWidthHeight() throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		for (String name : new String[] {"material0.txt", "material1.txt"}) {
			TextureMapFile map = new TextureMapFile();
			map.ReadFile(app, name);
			BufferedReader file = new BufferedReader(new InputStreamReader(app.getAssets().open(name), "UTF-8"));
			int i = 0;
			for (String line = file.readLine(); line != null; line = file.readLine(), i++) {
				// Takes everything after '=' (the whole line when there is none) and splits on
				// single spaces. A line such as "x=10 20 30 40" must give X 10, Y 20, Width 30,
				// Height 40.
				String[] n = line.substring(line.indexOf('=') + 1).trim().split(" ");
				TextureMapFile.Map region = map.GetValue(i);
				assertArrayEquals(line, new int[] {Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]),
						Integer.parseInt(n[3])}, new int[] {region.X, region.Y, region.Width, region.Height});
			}
			// The line count must equal the map's size, so the map holds no entries beyond the
			// file's lines.
			assertEquals(i, map.GetSize());
		}
	}

	@Test
	public void savedSettingsOutOfRangeStartAsTheirDefaultsAndTheRangesEndsStay() {
		String[] keys = {"sEmoInterval", "sSleepingMode", "sCurrentMewSound", "sFFCount", "sFFSpeed", "sSFCount",
				"sSFSpeed", "sCurrBackground", "sRedColor", "sCurrentHat", "sCurrentGlasses", "sCurPupils", "sCurrentEyes"};
		int[][] savedAndStarted = { // an index past its sprite array starts as the default
				{5, 3, 3, 61, 41, 51, 49, -1, 256, -2, 7, 2, 5},
				{60, 2, 0, 30, 25, 30, 90, 0, 200, 0, -1, 0, 0},
				{300, 0, 2, 60, 8, 50, 150, 8, 0, 11, 6, 1, 4},
				{300, 0, 2, 60, 8, 50, 150, 8, 0, 11, 6, 1, 4},
				{301, -1, -1, 9, 7, 9, 151, 9, -1, 12, -2, -1, -1},
				{60, 2, 0, 30, 25, 30, 90, 0, 200, 0, -1, 0, 0}};
		// Rows come in pairs, saved then started: row 0 holds values outside each range, row 2
		// each range's end, and row 4 values one past the other end. E.g. sEmoInterval 5 starts as
		// 60, 300 stays 300, and 301 starts as 60; sRedColor 256 and -1 both start as 200.
		for (int run = 0; run < 6; run += 2) {
			WallpaperHost.freshProcess();
			SharedPreferences.Editor saved = RuntimeEnvironment.getApplication().getSharedPreferences(
					RuntimeEnvironment.getApplication().getString(R.string.pref_file), 0).edit();
			for (int k = 0; k < keys.length; k++) saved.putInt(keys[k], savedAndStarted[run][k]);
			saved.commit();
			// The prefs are committed before the wallpaper is created, and each run starts a fresh
			// process, so no earlier GameState carries values over.
			new WallpaperHost(480, 800);
			GameState g = GameState.getInstance();
			assertArrayEquals(savedAndStarted[run + 1], new int[] {g.emoInterval, g.sleepingMode,
					g.currentMewSound, g.activeParticles, g.fireFliesSpeed, g.snowCount, g.snowSpeed,
					g.currentBackground, g.colorRed, g.currentHat, g.currentGlasses, g.currentPupils,
					g.currentEyes});
		}
	}
}
