/*
 * Runs one scripted session and prints it rather than asserting: the launcher's text and button
 * labels, then a 480x800 wallpaper that is run, stroked, shaken, changed through Settings and
 * turned wide. A snapshot follows each step. Snapshots read GameState, Status, the camera and the
 * scene tree directly, so they show what the wallpaper holds, not pixels. The listed classes are
 * instrumented, as RulesTest does for ShakeDetector, so their clock reads follow the looper time
 * that WallpaperHost.run advances.
 */
package com.brimero.yangthecatlite;

import android.graphics.PixelFormat;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The app started as a phone would (README: mvn -q test -Dtest=PhoneHost; the normal build skips
 * it): the launcher screen, then the wallpaper attached by the system's wallpaper host, printing
 * what it shows at each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {WallpaperHost.APP + "BlinkAnimator", WallpaperHost.APP + "CatController",
		WallpaperHost.APP + "FlashEffect", WallpaperHost.APP + "ShakeDetector", WallpaperHost.APP + "SoundManager",
		WallpaperHost.APP + "Status", WallpaperHost.APP + "WallpaperScene"})
public class PhoneHost {

	// Indexed by Status.mStatus; a status past the end would throw inside show.
	private static final String[] STATES = {"standing", "purring", "sad", "asleep", "waking up", "?", "dizzy"};

	@Test
	public void run() {
		WallpaperHost.freshProcess();
		AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
		System.out.println("Launcher screen:\n  " + ((TextView) launcher.findViewById(R.id.simpletext)).getText()
				.toString().replace("\n", "\n  "));
		System.out.println("  [" + ((Button) launcher.findViewById(R.id.button1)).getText() + "]  ["
				+ ((Button) launcher.findViewById(R.id.button2)).getText() + "]\n\nWallpaper:");

		WallpaperHost host = new WallpaperHost(480, 800);
		show(host, "attached 480x800");
		host.run(5);
		show(host, "5 s of frames");
		host.stroke(340, 300, 1.5);
		show(host, "head stroked");
		host.run(3);
		show(host, "3 s later");
		host.shake();
		show(host, "shaken");
		// The wallpaper is hidden while Settings is open and shown again afterwards, so the next
		// snapshot shows what it takes from the saved values on returning.
		host.engine.onVisibilityChanged(false);
		ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
		// The values go straight into the preference file instead of through the screen's lists,
		// so no change listener runs on them.
		settings.get().getPreferenceManager().getSharedPreferences().edit().putBoolean("checkBoxShake", true)
				.putString("lp_hats", "0").putString("lp_add_bg_elements", "2").commit();
		settings.pause().stop().destroy();
		host.engine.onVisibilityChanged(true);
		show(host, "Settings: shake on, leaves");
		host.shake();
		host.run(1);
		show(host, "shaken, 1 s");
		host.run(5);
		show(host, "5 s later");
		// The same surface with width and height swapped, as a turn to landscape reports it.
		host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 800, 480);
		host.run(1);
		show(host, "turned wide");
	}

	// Prints three lines per step. The first has the cat state, the camera rectangle, foreLayer's
	// rotation and scrollOffset. The second has the visible index of each sprite array. The third
	// has how many sprites of each region set are in view and where the settings shortcut sits.
	private static void show(WallpaperHost host, String step) {
		GameState g = GameState.getInstance();
		GameScene s = g.scene.hud;
		Camera camera = host.service.getEngine().getCamera();
		// The shortcut is the overlay button picked by curSettingsButton.
		TouchButton shortcut = g.scene.overlay.buttons[g.curSettingsButton];
		System.out.printf("  %-27s cat %s | camera %.0f,%.0f %.0fx%.0f | head %+.1f deg, %.0f down%n", step + ":",
				STATES[Status.getInst().mStatus], camera.getXMin(), camera.getYMin(), camera.getWidth(), camera.getHeight(),
				s.home.pageSet.foreLayer.getRotation(), g.scrollOffset);
		System.out.printf("  %-27s backdrop %s, hat %s, necklace %s, glasses %s, other %s, eyes %s, pupils %s%n", "",
				shown(s.sprites), shown(s.home.menuButtons.group0Sprites), shown(s.home.menuButtons.group1Sprites),
				shown(s.home.menuButtons.group2Sprites), shown(MenuButtons.group4Sprites),
				shown(s.home.pageSet.birdAnimation.pawFrames), shown(s.home.pageSet.birdAnimation.handLeft));
		System.out.printf("  %-27s fireflies %d, snow %d, leaves %d, sakura %d, hearts %d, stars %d, Zs %d, clouds %d,"
				+ " ghost %d, lights %d | shortcut %s%n", "", count(g.textures, 17), count(g.textures, 38),
				count(g.spriteTextures, 22, 23, 24, 25), count(g.spriteTextures, 41), count(g.textures, 33),
				count(g.spriteTextures, 33), count(g.textures, 40), count(g.spriteTextures, 3, 4, 5, 6, 7, 8, 9, 10, 11,
						12, 13, 14, 15, 16, 17, 18), count(g.spriteTextures, 31), count(g.spriteTextures, 37),
				shortcut.isVisible() ? "at " + (int) shortcut.getX() + "," + (int) shortcut.getY() : "hidden");
	}

	/** The index of the visible sprite, or "-". */
	private static String shown(Sprite[] sprites) {
		// Returns only the first visible index; "" + i turns it into text for the %s field.
		for (int i = 0; i < sprites.length; i++) if (sprites[i].isVisible()) return "" + i;
		return "-";
	}

	/** How many sprites drawn from these regions of an atlas are in view (shown, grown, not parked above the top). */
	private static int count(List<?> atlas, int... regions) {
		return count(GameState.getInstance().scene, atlas, regions);
	}

	// Walks the scene tree depth first; a child is counted once for each listed region whose atlas
	// entry is the very same object as its texture region.
	private static int count(Entity parent, List<?> atlas, int... regions) {
		int n = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			Entity child = parent.getChildByIndex(i);
			for (int r : regions) {
				// A sprite out of view is not counted: for a 32 px tall sprite, y = -32 is not
				// counted but y = -31 is, and scale 0 is never counted.
				if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == atlas.get(r) && child.isVisible()
						&& child.getScaleX() > 0 && child.getY() > -((Sprite) child).getHeight()) n++;
			}
			// Children of a hidden entity are skipped, since a hidden parent hides them too.
			if (child.isVisible()) n += count(child, atlas, regions);
		}
		return n;
	}
}
