/*
 * Builds the LiveWallpaper service through Robolectric and calls its engine's lifecycle in a
 * phone's order, then feeds it time, touches and accelerometer events. freshProcess resets the
 * app's singletons and stops the last host's engine and sensor listeners. The static last links
 * the two: every host records itself there, and the next reset stops it. Time moves only through
 * the main looper, so run, touch and shake all end by advancing it.
 */
package com.brimero.yangthecatlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the system's wallpaper host the way a phone does: a fresh process, the service and its
 * engine, the surface created and sized, visibility, frames, touches and shakes.
 */
public class WallpaperHost {

	/** Class name prefix of the app's classes (for @Config(instrumentedPackages)). */
	public static final String APP = "com.brimero.yangthecatlite.";

	public final ServiceController<LiveWallpaper> controller;
	public final LiveWallpaper service;
	public final WallpaperService.Engine engine;
	/**
	 * The most recently built host, so freshProcess can stop its engine.
	 */
	private static WallpaperHost last;

	/** A new process: no singletons yet, and a phone's accelerometer and media decoder. */
	public static void freshProcess() {
		if (last != null) { // the old process is gone: no more frames, no more sensor listeners
			last.service.getEngine().stop();
			// Iterates over a copy because unregistering removes entries from the list being
			// walked.
			for (SensorEventListener l : new ArrayList<>(shadowOf(sensorManager()).getListeners())) {
				sensorManager().unregisterListener(l);
			}
			last = null;
		}
		// Clears the static field named instance in each class; a class without one fails the test
		// with an AssertionError.
		for (Class<?> c : new Class<?>[] {GameState.class, Status.class, GameHelper.class, GameSettings.class,
				SoundManager.class, HudButtons.class}) {
			try {
				Field f = c.getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		// These touch fields are static on BaseLiveWallpaperService, so they outlive the service
		// and are reset here.
		BaseLiveWallpaperService.mTouchStatus = "none";
		BaseLiveWallpaperService.mTouchX = 0;
		BaseLiveWallpaperService.mTouchY = 0;
		// Null restores the JVM's own default zone, undoing any clockAt.
		TimeZone.setDefault(null);
		// Every media source reports a 400 ms duration and no preparation delay, so sounds can be
		// prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(400, 0));
		// Registers an accelerometer so getDefaultSensor and getSensorList find one.
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Sets the phone's clock to half past this hour: the time zone moves the wall clock that Calendar reads. */
	public static void clockAt(int hour) {
		long day = 24 * 3600_000L, now = Calendar.getInstance().getTimeInMillis();
		// The target is the half hour, (hour*2+1)*30 min into the day, minus UTC's time of day;
		// the +day, +day/2, %day and -day/2 steps wrap it into [-12 h, 12 h). E.g. hour 22 at
		// 10:00 UTC: 81,000,000 - 36,000,000 = 45,000,000, which wraps to -41,400,000, i.e.
		// UTC-11:30, where it is 22:30.
		long offset = ((hour * 2 + 1) * 1800_000L - now % day + day + day / 2) % day - day / 2;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "phone"));
	}

	static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Attaches the wallpaper on a surface of this size and shows it. */
	public WallpaperHost(int width, int height) {
		controller = Robolectric.buildService(LiveWallpaper.class).create();
		service = controller.get();
		engine = service.onCreateEngine();
		// The calls follow a phone's order: create, surface created, surface sized, then visible;
		// the size arrives only through onSurfaceChanged.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		last = this;
	}

	/** Lets the frames run for this many seconds of the phone's clock. */
	public void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A finger at a point of the scene (camera coordinates), then one frame. */
	public void touch(int action, float sceneX, float sceneY) {
		GameState g = GameState.getInstance();
		// Scene to screen: x = (sceneX + pageIndex) / scale and y = (sceneY - pageCount) /
		// offsetY, read from GameState at the moment of the touch, so the result follows the
		// current frame's values.
		float x = (sceneX + g.pageIndex) / g.scale;
		float y = (sceneY - g.pageCount) / g.offsetY;
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		// One 16 ms frame after each event lets the engine handle it before the next.
		run(0.016);
	}

	/** A finger stroking to and fro across this scene point, one move a frame, for some seconds. */
	public void stroke(float sceneX, float sceneY, double seconds) {
		// 62.5 moves a second is one per 16 ms frame: 1.5 s gives 94 moves, with x alternating
		// between sceneX and sceneX + 20.
		for (int i = 0; i < seconds * 62.5; i++) {
			touch(MotionEvent.ACTION_MOVE, sceneX + (i % 2) * 20, sceneY);
		}
	}

	/** Three strong jolts of the phone, 50 ms apart. */
	public void shake() {
		Sensor accelerometer = sensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < 3; i++) {
			float jolt = i % 2 == 0 ? 30 : -30;
			shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setTimestamp(SystemClock.elapsedRealtimeNanos())
					.setValues(new float[] {jolt, jolt, jolt}).build());
			run(0.05);
		}
	}
}
