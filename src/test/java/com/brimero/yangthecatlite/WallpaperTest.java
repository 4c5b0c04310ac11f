/*
 * Drives the live wallpaper under Robolectric the way a phone would, then checks what the scene
 * shows. Each test seeds saved preferences through start, which builds a WallpaperHost. It then
 * advances time with host.run and feeds strokes, touches, shakes, surface changes and visibility
 * changes before reading sprites, statuses, sounds and sensor listeners. Sprites are found by the
 * recursive sprites helper, which matches texture regions by identity, so every region index used
 * here must agree with the layout of the two atlases. Every later start in a test follows
 * WallpaperHost.freshProcess, as the @Before hook does for the first, and the @After hook resets
 * the default time zone.
 */
package com.brimero.yangthecatlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.preference.Preference;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The wallpaper's jobs, each from the service's start, driven the way the phone does. The
 * head's parts keep the program's names: bgAnimation.eyeLeft/eyeRight are the ears, birdAnimation's
 * paw the eyelids, handLeft the pupils, mouth the eye glow, arm the sleeping eyes, cloudSprite the
 * sad shadows; the head (headSprite) spans 198..498 x 175..455.
 */
@RunWith(RobolectricTestRunner.class)
// The classes that read the wall clock, instrumented so that it is the phone's (Robolectric's) clock.
@Config(instrumentedPackages = {WallpaperHost.APP + "BlinkAnimator", WallpaperHost.APP + "CatController",
		WallpaperHost.APP + "FlashEffect", WallpaperHost.APP + "ShakeDetector", WallpaperHost.APP + "SoundManager",
		WallpaperHost.APP + "Status", WallpaperHost.APP + "WallpaperScene"})
public class WallpaperTest {

	// Replaced by every start and by the restart loop; tests reach the service, engine and
	// controller through it.
	private WallpaperHost host;
	private GameState g;
	// Status.getInst() read after start; the tests expect its mStatus at 0 at rest, 1 while
	// stroked, 2 when sad, 3 asleep, 4 just woken and 6 dizzy.
	private Status cat;

	@Before
	public void freshProcess() {
		WallpaperHost.freshProcess();
	}

	@After
	public void ownTimeZone() {
		// Passing null restores the zone the VM started with.
		TimeZone.setDefault(null);
	}

	/** Settings an earlier run saved (key, value, ...), then the wallpaper shown on a portrait phone. */
	private void start(Object... saved) {
		// Writes into the preference file the app itself names by R.string.pref_file, before the
		// host exists, so the wallpaper starts from these values.
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getString(R.string.pref_file), 0).edit();
		// Pairs are read as key then value; a Boolean goes in with putBoolean and anything else is
		// cast to Integer, so a String value throws ClassCastException and an odd-length list runs
		// past the array's end.
		for (int i = 0; i < saved.length; i += 2) {
			if (saved[i + 1] instanceof Boolean) editor.putBoolean((String) saved[i], (Boolean) saved[i + 1]);
			else editor.putInt((String) saved[i], (Integer) saved[i + 1]);
		}
		// commit writes synchronously, so the host built on the next line reads the values.
		editor.commit();
		// The camera checks in the first test expect exactly this 480 by 800 size.
		host = new WallpaperHost(480, 800);
		g = GameState.getInstance();
		cat = Status.getInst();
	}

	private MainScene head() {
		// Looked up on every call rather than kept, so it follows the scene after a fresh process
		// and a new host.
		return g.scene.hud.home.pageSet;
	}

	/** The sprites under this entity drawn from these regions of an atlas (g.textures or g.spriteTextures). */
	private static List<Sprite> sprites(Entity parent, List<?> atlas, int... regions) {
		// Depth-first: each child is tested against every region, then its own subtree is
		// searched, so matches come in tree order; the parent itself is never tested.
		List<Sprite> found = new ArrayList<Sprite>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			Entity child = parent.getChildByIndex(i);
			for (int r : regions) {
				// Identity of the region object, not its index, decides a match, so a region with
				// the same index in the other atlas never matches; an index listed twice adds a
				// matching sprite twice.
				if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == atlas.get(r)) found.add((Sprite) child);
			}
			found.addAll(sprites(child, atlas, regions));
		}
		return found;
	}

	private static int visible(List<Sprite> sprites) {
		int n = 0;
		for (Sprite sprite : sprites) n += sprite.isVisible() ? 1 : 0;
		return n;
	}

	/** Whether a thought cloud drawn from one of these regions has grown into view. */
	private boolean cloudShown(int... regions) {
		for (Sprite cloud : sprites(g.layerSprites, g.spriteTextures, regions)) {
			// A cloud that is visible but still at scale 0 has not grown in yet, so both
			// conditions are needed.
			if (cloud.isVisible() && cloud.getScaleX() > 0) return true;
		}
		return false;
	}

	private static ShadowSoundPool soundPool() {
		try {
			// SoundManager's SoundPool field is read by reflection and wrapped in Robolectric's
			// shadow, whose wasResourcePlayed remembers each resource id played.
			java.lang.reflect.Field pool = SoundManager.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			return shadowOf((android.media.SoundPool) pool.get(SoundManager.getInstance()));
		} catch (ReflectiveOperationException e) {
			// A renamed or retyped field then fails the test instead of surfacing a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void startBuildsTheSceneFromTheSavedSettings() {
		// Background 8 and hat 7 are checked below as sprites[8] and group0Sprites[7], and
		// sXmasLights as region 37 of the sky layer.
		start("sCurrBackground", 8, "sCurrentHat", 7, "sXmasLights", true);
		Camera camera = host.service.getEngine().getCamera();
		assertEquals(480, camera.getWidth(), 0);
		assertEquals(800, camera.getHeight(), 0);
		assertTrue(host.service.getFontManager().isFontLoaded(g.font));
		// Region counts of both atlases; adding or removing a region shifts these numbers and
		// every index the tests use.
		assertEquals(43, g.textures.size());
		assertEquals(50, g.spriteTextures.size());
		assertEquals(200, g.textures.get(1).getWidth(), 0); // body = 302 0 200 170
		assertTrue(host.service.getTextureManager().isTextureLoaded(g.textures.get(0).getTexture()));
		assertTrue(host.service.getTextureManager().isTextureLoaded(g.spriteTextures.get(0).getTexture()));
		assertNotNull(SoundManager.getInstance().purrPlayer);
		assertSame(g.scene, host.service.getEngine().getScene());
		assertEquals(6, g.scene.getChildCount());
		assertTrue(g.scene.hud.sprites[8].isVisible());
		assertFalse(g.scene.hud.sprites[0].isVisible());
		assertTrue(g.scene.hud.home.menuButtons.group0Sprites[7].isVisible());
		assertTrue(sprites(g.layerSky, g.spriteTextures, 37).get(0).isVisible());
		// Each engine frame runs 16 ms after the previous one on the looper clock, so the last
		// deltaTime is 16 / 1000 = 0.016.
		host.run(0.5);
		assertEquals(0.016f, g.deltaTime, 1e-6);

		WallpaperHost.freshProcess();
		// A second process on a landscape 800 by 480 surface takes that size for its camera from
		// the start.
		host = new WallpaperHost(800, 480);
		assertEquals(800, host.service.getEngine().getCamera().getWidth(), 0);
		assertEquals(480, host.service.getEngine().getCamera().getHeight(), 0);
	}

	@Test
	public void idleCatTwitchesBlinksWatchesTheSceneAndTurnsToAFinger() {
		start();
		boolean twitched = false, blinked = false;
		// Twelve seconds in 0.1 s steps; twitches and blinks are brief, so any step showing an ear
		// at exactly -15 or 15 degrees, or the eyelid sprite, counts.
		for (int i = 0; i < 120; i++) {
			host.run(0.1);
			twitched |= head().bgAnimation.eyeLeft.getRotation() == -15 || head().bgAnimation.eyeRight.getRotation() == 15;
			blinked |= head().birdAnimation.paw.isVisible();
		}
		assertTrue(twitched);
		assertTrue(blinked);
		host.stroke(600, 700, 0.5); // a finger right of the head
		// The head tilts toward the finger: x 600 lies right of the head's edge at 498 and gives a
		// negative rotation, x 180 left of 198 a positive one.
		assertTrue(head().foreLayer.getRotation() < -4);
		host.stroke(180, 700, 0.5);
		assertTrue(head().foreLayer.getRotation() > 4);

		// 0 none, 1 snow, 2 leaves, 3 sakura, 4 fireflies
		for (int kind = 0; kind < 5; kind++) {
			WallpaperHost.freshProcess();
			// sFireFlies is saved only for kind 4, and mAddBackgrounElements gets kind % 4, so
			// fireflies run with the background elements off (4 % 4 = 0).
			start("sFireFlies", kind == 4, "mAddBackgrounElements", kind % 4);
			Sprite pupil = head().birdAnimation.handLeft[0];
			boolean moved = false;
			// Kind 0 gets up to 1900 frames of 16 ms, about 30 s, for the pupil to move; every
			// other kind must move it in the first frame.
			for (int frame = 0; frame < (kind == 0 ? 1900 : 1); frame++) {
				host.run(0.016);
				moved |= Math.hypot(pupil.getX() - 311, pupil.getY() - 339) > 5; // off its rest, 10 towards the target
			}
			assertTrue("kind " + kind, moved);
			boolean looksAtOne = kind == 0; // the eyes' target (touchX, touchY) is one of the kind's
			GameScene s = g.scene.hud;
			// 50 snowflakes, 60 fireflies, or 8 leaves or sakura are searched; one must lie within
			// 5 px of the eyes' target.
			for (int i = 0; i < (kind == 1 ? 50 : kind == 4 ? 60 : 8); i++) {
				float x = 0, y = 0;
				switch (kind) {
				case 1: x = s.snow.snowflakes[i].x; y = s.snow.snowflakes[i].y; break;
				case 2: x = s.leaves.birds[i].x; y = s.leaves.birds[i].y; break;
				case 3: x = s.sakura.leaves[i].x; y = s.sakura.leaves[i].y; break;
				case 4: x = s.fireFlies.particles[i].x; y = s.fireFlies.particles[i].y; break;
				}
				looksAtOne |= Math.hypot(x - g.touchX, y - g.touchY) < 5;
			}
			assertTrue("kind " + kind, looksAtOne);
		}
	}

	@Test
	public void strokingTheHeadMakesItPurrUntilTheStrokingStops() {
		start("sTClouds", true);
		// A 1.5 s stroke at 340, 300, inside the head's 198..498 x 175..455.
		host.stroke(340, 300, 1.5);
		assertEquals(1, cat.mStatus);
		assertTrue(SoundManager.getInstance().purrPlayer.isPlaying());
		CatController eyes = head().birdAnimation;
		// The eyelid is lowered: shown, with its y above 272 (302 - 30).
		assertTrue(eyes.paw.isVisible() && eyes.paw.getY() < 302 - 30);
		assertTrue(head().bgAnimation.eyeLeft.getRotation() < 0 && head().bgAnimation.eyeRight.getRotation() > 0);
		boolean heartRising = false;
		// At least one heart, region 33 of g.textures, must have risen to x > 250 and y < 170,
		// above the head's top at 175.
		for (Sprite heart : sprites(g.layerSprites, g.textures, 33)) heartRising |= heart.getX() > 250 && heart.getY() < 170;
		assertTrue(heartRising);
		// sTClouds was saved true for these thought clouds, drawn from regions 11, 16 or 12 of
		// g.spriteTextures.
		assertTrue(cloudShown(11, 16, 12));

		// Three seconds without a stroke bring the status back to 0 and stop the MediaPlayer.
		host.run(3);
		assertEquals(0, cat.mStatus);
		assertFalse(SoundManager.getInstance().purrPlayer.isPlaying());
	}

	@Test
	public void withMeowingTheCatTurnsSadMewsAndStandsAgain() {
		start("sMeowing", true, "sEmoInterval", 10, "sCurrentMewSound", 2);
		// With a 10 s interval the cat is still at rest after 9.5 s and sad by 10.5 s.
		host.run(9.5);
		assertEquals(0, cat.mStatus);
		host.run(1);
		assertEquals(2, cat.mStatus);
		assertTrue(head().cloudSprite.isVisible());
		boolean cuteEyes = false, mouthOpened = false;
		// Four seconds in 50 ms steps catch the brief frames with the eye glow at x 313 and the
		// open mouth.
		for (int i = 0; i < 80; i++) {
			host.run(0.05);
			cuteEyes |= head().birdAnimation.mouth.getX() == 313;
			mouthOpened |= head().blinkAnimation.mouthSprite.isVisible();
		}
		assertTrue(cuteEyes);
		assertTrue(mouthOpened);
		// Saved mew sound 2 must play cat_mewing_3 and not cat_mewing_1.
		assertTrue(soundPool().wasResourcePlayed(R.raw.cat_mewing_3));
		assertFalse(soundPool().wasResourcePlayed(R.raw.cat_mewing_1));
		// At 22.5 s from start the sad spell is over and its shadow hidden.
		host.run(12);
		assertEquals(0, cat.mStatus);
		assertFalse(head().cloudSprite.isVisible());
	}

	@Test
	public void theCatSleepsByTheSleepModeAndATouchOnTheHeadWakesIt() {
		start("sSleepingMode", 1, "sTClouds", true);
		// Asleep (3) after 15.5 s in sleep mode 1.
		host.run(15.5);
		assertEquals(3, cat.mStatus);
		host.run(11);
		// 11 s later the head has sunk below y 70 and the sleeping eyes show.
		assertTrue(head().foreLayer.getY() > 70);
		assertTrue(head().birdAnimation.arm.isVisible());
		boolean zRising = false;
		// Rising Z's are region 40 of g.textures, at x 340 or more and above y 170.
		for (Sprite z : sprites(g.layerSprites, g.textures, 40)) zRising |= z.getX() >= 340 && z.getY() < 170;
		assertTrue(zRising);
		assertTrue(cloudShown(13, 4, 6, 7, 8, 9, 10, 5));
		host.run(3);
		// A touch down on the head wakes the cat at once: status 4 and the trill play before any
		// frame runs.
		host.touch(MotionEvent.ACTION_DOWN, 340, 300);
		assertEquals(4, cat.mStatus);
		assertTrue(soundPool().wasResourcePlayed(R.raw.cat_trill));
		host.run(0.5);
		// Half a second later the waking clouds show, and after 2.5 s in all the cat is at rest
		// again.
		assertTrue(cloudShown(14, 15, 3));
		host.run(2);
		assertEquals(0, cat.mStatus);

		// mode 0 sleeps at night hours only, mode 2 never
		int[][] modeHourStatus = {{0, 2, 3}, {0, 12, 0}, {2, 2, 0}};
		// Each row is mode, hour, expected status: mode 0 at 2 o'clock sleeps (3), mode 0 at noon
		// and mode 2 at 2 o'clock stay at 0.
		for (int[] c : modeHourStatus) {
			WallpaperHost.freshProcess();
			WallpaperHost.clockAt(c[1]);
			start("sSleepingMode", c[0]);
			// 16 s passes the 15.5 s by which mode 1 had the cat asleep.
			host.run(16);
			assertEquals("mode " + c[0] + " at " + c[1], c[2], cat.mStatus);
		}

		// on a slower phone, 35 ms a frame, the head still sinks all the way, so it then bobs
		WallpaperHost.freshProcess();
		start("sSleepingMode", 1);
		while (cat.mStatus != 3) host.run(0.016);
		// Stopping the engine removes its own 16 ms frames, so only the 35 ms updates fed by hand
		// below move the head.
		host.service.getEngine().stop();
		float lowest = 0;
		// Fifty 35 ms updates are 1.75 s; the deepest y the head reaches must exceed 79.
		for (int i = 0; i < 50; i++) {
			g.scene.onUpdate(0.035f);
			lowest = Math.max(lowest, head().foreLayer.getY());
		}
		assertTrue("sank to " + lowest, lowest > 79);
	}

	@Test
	public void aShakeMakesTheCatDizzyOnceWhenShakingIsOn() {
		start();
		// Without sShake saved, the shake leaves the cat at rest.
		host.shake();
		host.run(0.5);
		assertEquals(0, cat.mStatus);

		WallpaperHost.freshProcess();
		start("sShake", true);
		host.shake();
		// With sShake on, the shake takes effect at once, before any frame runs.
		assertEquals(6, cat.mStatus);
		Sprite star = sprites(g.layerSprites, g.spriteTextures, 33).get(0);
		Sprite pupil = head().birdAnimation.handLeft[0];
		// Positions are taken before a second of frames; each must then differ by more than 0.1.
		float starX = star.getX(), pupilX = pupil.getX();
		host.run(1);
		assertTrue(star.isVisible());
		assertNotEquals(starX, star.getX(), 0.1);
		assertNotEquals(pupilX, pupil.getX(), 0.1);
		assertNotEquals(0, head().foreLayer.getRotation(), 0.1);
		// Dizziness ends within 5.5 s; 2 more seconds at rest show that one shake does not start
		// it again.
		host.run(4.5);
		assertEquals(0, cat.mStatus);
		assertFalse(star.isVisible());
		host.run(2);
		assertEquals(0, cat.mStatus);
	}

	/** Opens Settings over the wallpaper, changes these preferences (key, value, ...) and the fireflies' red (if not -1) on its screen, and leaves it. */
	private void inSettings(int fireflyRed, Object... changes) {
		// The wallpaper is hidden first, as opening Settings over it would do.
		host.engine.onVisibilityChanged(false);
		ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
		// Writes go through the activity's own preference manager, and list values go in as
		// strings, unlike start, which writes ints.
		SharedPreferences.Editor editor = settings.get().getPreferenceManager().getSharedPreferences().edit();
		for (int i = 0; i < changes.length; i += 2) {
			if (changes[i + 1] instanceof Boolean) editor.putBoolean((String) changes[i], (Boolean) changes[i + 1]);
			else editor.putString((String) changes[i], (String) changes[i + 1]);
		}
		editor.commit();
		if (fireflyRed != -1) {
			Preference colour = settings.get().findPreference("ffcolor");
			// The listener opens the colour dialog; ShadowDialog.getLatestDialog returns it, and
			// its seekBar1 sets the red.
			colour.getOnPreferenceClickListener().onPreferenceClick(colour);
			((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar1)).setProgress(fireflyRed);
		}
		// Settings is left (pause, stop, destroy) before the wallpaper shows again, and the 0.5 s
		// of frames lets the changes land before the caller checks.
		settings.pause().stop().destroy();
		host.engine.onVisibilityChanged(true);
		host.run(0.5);
	}

	@Test
	public void settingsChangedInSettingsShowWhenLeftAndSurviveARestart() {
		start();
		// List value 2 must show 8 of regions 22 to 25; value 3 hides them and shows 8 of region
		// 41.
		List<Sprite> leaves = sprites(g.layerSprites, g.spriteTextures, 22, 23, 24, 25);
		inSettings(-1, "lp_add_bg_elements", "2");
		assertEquals(8, visible(leaves));
		inSettings(-1, "lp_add_bg_elements", "3");
		assertEquals(0, visible(leaves));
		assertEquals(8, visible(sprites(g.layerSprites, g.spriteTextures, 41)));
		// Seek bar 51 must come out as red 0.2 (51 / 255) on every firefly.
		inSettings(51, "BGList", "8", "lp_hats", "11", "lp_glasses", "6", "lp_necklaces", "7",
				"lp_otheritems", "4", "lp_eyes", "4", "lp_pupils", "1", "quantity_list", "15", "FF_Speed_List", "40",
				"list_snowcount", "20", "Snow_speed_list", "120", "lp_add_bg_elements", "1", "checkBoxGhost", true,
				"cb_thoughtclouds", true);

		// Checked twice: right after Settings, then in a fresh process whose host is built without
		// start, so the values come only from what Settings saved.
		for (int restart = 0; restart < 2; restart++) {
			GameScene s = g.scene.hud;
			assertTrue(s.sprites[8].isVisible() && !s.sprites[0].isVisible());
			assertTrue(s.home.menuButtons.group0Sprites[11].isVisible());
			assertTrue(s.home.menuButtons.group2Sprites[6].isVisible());
			assertTrue(s.home.menuButtons.group1Sprites[7].isVisible());
			assertTrue(MenuButtons.group4Sprites[4].isVisible());
			assertTrue(head().birdAnimation.pawFrames[4].isVisible() && !head().birdAnimation.pawFrames[0].isVisible());
			assertTrue(head().birdAnimation.handLeft[1].isVisible() && !head().birdAnimation.handLeft[0].isVisible());
			List<Sprite> fireflies = sprites(g.scene, g.textures, 17);
			assertEquals(15, visible(fireflies));
			assertEquals(0.2f, fireflies.get(0).getRed(), 1e-6);
			assertEquals(40, g.fireFliesSpeed);
			assertEquals(20, visible(sprites(g.scene, g.textures, 38)));
			assertEquals(120, g.snowSpeed);
			assertTrue(sprites(g.layerSky, g.spriteTextures, 31).get(0).isVisible());
			assertTrue(sprites(g.layerSprites, g.spriteTextures, 13).get(0).isVisible());
			WallpaperHost.freshProcess();
			host = new WallpaperHost(480, 800);
			g = GameState.getInstance();
			host.run(0.5);
		}
		float right = 0; // fireflies roam the whole screen, whose right edge is at 640
		for (int i = 0; i < 200; i++) {
			host.run(0.1);
			for (Sprite firefly : sprites(g.scene, g.textures, 17)) if (firefly.isVisible()) right = Math.max(right, firefly.getX());
		}
		// x beyond 480, the portrait width, means the fireflies range past the camera's width.
		assertTrue(right > 480);
	}

	@Test
	public void theShortcutShowsAsChosenPulsesUntilSeenAndOpensSettings() {
		// Style 1, transparent, placed at y 300: buttons[1] must show at alpha 0.3 and x 165, and
		// buttons[0] stays hidden.
		start("mCurSettingsButton", 1, "sSettingsButtonTransparent", true, "sButtonPlacement", 300);
		TouchButton shortcut = g.scene.overlay.buttons[1];
		assertTrue(shortcut.isVisible() && !g.scene.overlay.buttons[0].isVisible());
		assertEquals(0.3f, shortcut.getAlpha(), 0);
		assertEquals(165, shortcut.getX(), 0);
		assertEquals(300, shortcut.getY(), 0);
		// The scale differs after 0.1 s, so the shortcut is pulsing while unseen.
		float scale = shortcut.getScaleX();
		host.run(0.1);
		assertNotEquals(scale, shortcut.getScaleX(), 0.01);
		assertTrue(g.scene.overlay.indicator.isVisible());

		// A tap 10 px inside the button's corner at 165, 300 starts Settings after 0.1 s of
		// frames.
		host.touch(MotionEvent.ACTION_DOWN, 175, 310);
		host.touch(MotionEvent.ACTION_UP, 175, 310);
		host.run(0.1);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.class.getName(), opened.getComponent().getClassName());
		// Opening and pausing Settings marks the shortcut seen: its scale then stays put and the
		// indicator hides.
		Robolectric.buildActivity(Settings.class, opened).setup().pause();
		scale = shortcut.getScaleX();
		host.run(0.1);
		assertEquals(scale, shortcut.getScaleX(), 0);
		assertFalse(g.scene.overlay.indicator.isVisible());

		WallpaperHost.freshProcess();
		// With sSettingsShortcut false, neither style shows.
		start("sSettingsShortcut", false);
		assertFalse(g.scene.overlay.buttons[0].isVisible() || g.scene.overlay.buttons[1].isVisible());
	}

	@Test
	public void turningThePhoneWideMovesCameraShortcutCloudsAndTheEyesAim() {
		start("sTClouds", true);
		// Aims the eyes at 560, 600 in portrait; the same touch after the turn must give the same
		// pupil position.
		host.touch(MotionEvent.ACTION_MOVE, 560, 600);
		Sprite pupil = head().birdAnimation.handLeft[0];
		float aimX = pupil.getX(), aimY = pupil.getY();

		// On an 800 by 480 surface the camera's top moves to 160, (800 - 480) / 2, so the 800-high
		// scene stays centred.
		host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 800, 480);
		Camera camera = host.service.getEngine().getCamera();
		assertEquals(800, camera.getWidth(), 0);
		assertEquals(0, camera.getXMin(), 0);
		assertEquals(160, camera.getYMin(), 0);
		// The overlay and clouds move down by that 160: the shortcut to 50 + 160, the cloud to 131
		// + 160.
		assertEquals(5, g.scene.overlay.buttons[0].getX(), 0);
		assertEquals(50 + 160, g.scene.overlay.buttons[0].getY(), 0);
		Sprite cloud = sprites(g.layerSprites, g.spriteTextures, 13).get(0);
		assertEquals(27, cloud.getX(), 0);
		assertEquals(131 + 160, cloud.getY(), 0);
		host.touch(MotionEvent.ACTION_MOVE, 560, 600);
		assertEquals(aimX, pupil.getX(), 0.01);
		assertEquals(aimY, pupil.getY(), 0.01);
	}

	@Test
	public void pauseStopsSoundsAndTheSensorResumeRestartsThemDestroyReleases() {
		start();
		host.stroke(340, 300, 1.5);
		MediaPlayer purr = SoundManager.getInstance().purrPlayer;
		assertTrue(purr.isPlaying());
		ShadowSensorManager sensors = shadowOf(WallpaperHost.sensorManager());
		// One sensor listener is registered while the wallpaper is shown.
		assertEquals(1, sensors.getListeners().size());

		// Hiding pauses purring and unregisters the sensor listener.
		host.engine.onVisibilityChanged(false);
		assertFalse(purr.isPlaying());
		assertTrue(sensors.getListeners().isEmpty());
		// One hour on, wrapping 23 to 0; showing the wallpaper again must re-read the hour into
		// g.hour.
		int hour = (g.hour + 1) % 24;
		WallpaperHost.clockAt(hour);
		host.engine.onVisibilityChanged(true);
		assertEquals(1, sensors.getListeners().size());
		assertEquals(hour, g.hour);

		// Destroying the service ends the purr player (MediaPlayer state END) and empties both
		// atlas lists.
		host.controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(purr).getState());
		assertTrue(g.textures.isEmpty() && g.spriteTextures.isEmpty());
	}
}
