/*
 * Drives the Settings screen against a live wallpaper and the pref file. It checks that settings
 * change GameState at once, that locked items are refused with a prompt until the game reports
 * enough earned items through PointReciever, that the info dialogs open and that sharing offers
 * the store link. It also checks that promotions of installed apps vanish and that leaving shows
 * an ad. The static helpers act like a user's tap and read back prompts, dialog text and private
 * fields; AppRedirectionTest reuses choose. Each test starts from a fresh process so no singleton
 * leaks between tests.
 */
package com.brimero.yangthecatlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static final String LOCKED = "<< Play to unlock >>";
	static final String GAME = "com.brimero.yangcatgame";
	/**
	 * The Robolectric application, whose pref file and package manager the helpers and tests
	 * share.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		WallpaperHost.freshProcess();
	}

	/** The game sends the earned count, as it does after a play. */
	void earn(int count) {
		// Each call stores a new count, replacing the earlier one.
		Robolectric.buildActivity(PointReciever.class,
				new Intent(app, PointReciever.class).putExtra("key", count)).setup();
	}

	void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// Registered with the shadow package manager so the app's package lookups find it; only
		// the package name is set.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Picks a list value the way the list's dialog does: the change listener may refuse it. */
	static boolean choose(Settings s, String key, String value) {
		ListPreference p = (ListPreference) s.findPreference(key);
		// Calling the listener first matches the dialog's order: ListPreference.setValue does not
		// run it, so without this a locked value would be set anyway.
		if (p.getOnPreferenceChangeListener() != null
				&& !p.getOnPreferenceChangeListener().onPreferenceChange(p, value)) {
			return false;
		}
		p.setValue(value);
		return true;
	}

	/** Taps the preference's row in the screen's list. */
	static void click(Settings s, String key) {
		ListView list = s.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches by identity with the Preference object; performItemClick goes through the
			// list's own click handling, so the preference's click behaviour runs, including the
			// locked checkbox's refusal.
			if (list.getAdapter().getItem(i) == s.findPreference(key)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Reached when a key was removed or never shown, e.g. a promotion dropped for an installed
		// app.
		fail(key + " is not on the screen");
	}

	/** The prompt now showing, checked by its message; returns it to press a button. */
	static AlertDialog prompt(String message) {
		// Only the most recent alert dialog is read, so a prompt left from an earlier step fails
		// the message check.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the button posted, such as starting an activity, so
		// getNextStartedActivity sees it afterwards.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of a dialog whose whole content is one text view. */
	static String text(Dialog dialog) {
		// Throws ClassCastException when the content's first child is not a TextView.
		return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	static Object field(String name) throws ReflectiveOperationException {
		// getDeclaredField needs the field to be declared in GameState itself, not in a
		// superclass.
		return GameState.class.getDeclaredField(name).get(GameState.getInstance());
	}

	static Object adOf(Settings s, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field f = Settings.class.getDeclaredField(name);
		// setAccessible lets it read Settings' private ad fields.
		f.setAccessible(true);
		return f.get(s);
	}

	@Test
	public void eachSettingReachesTheWallpaperAtOnceAndLeavingSavesAndReappliesThem() throws Exception {
		// A count of 15 unlocks every slot up to 14, the highest slot in the earning test, so no
		// change in the table is refused.
		earn(15);
		new WallpaperHost(480, 800);
		ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class).setup();
		// Each row holds the key, the value after the change and the GameState field it must
		// reach. A string is a list value compared as an Integer; a boolean is the checkbox state
		// one click gives.
		Object[][] settings = {{"checkBoxTouch", false, "touch"}, {"checkBoxSound", false, "sound"},
				{"cb_meowing", true, "meowing"}, {"emoInterval", "120", "emoInterval"},
				{"lp_sleepmode", "1", "sleepingMode"}, {"mewSoundList", "2", "currentMewSound"},
				{"cb_thoughtclouds", true, "thoughtClouds"},
				{"FF_Speed_List", "40", "fireFliesSpeed"},
				{"quantity_list", "60", "activeParticles"}, {"list_snowcount", "50", "snowCount"},
				{"Snow_speed_list", "150", "snowSpeed"}, {"BGList", "8", "currentBackground"},
				{"checkBoxGhost", true, "ghost"}, {"checkBoxShake", true, "shake"},
				{"cb_moving_head", false, "tiltEnabled"}, {"lp_add_bg_elements", "2", "currentState"},
				{"lp_hats", "11", "currentHat"}, {"lp_glasses", "6", "currentGlasses"},
				{"lp_necklaces", "2", "currentNecklace"}, {"lp_eyes", "1", "currentEyes"},
				{"lp_buttons_placement", "250", "buttonPlacement"},
				{"lp_otheritems", "3", "currentOtherItem"}, {"lp_pupils", "1", "currentPupils"},
				{"cb_ss", false, "settingsShortcut"}, {"lp_icontype", "1", "curSettingsButton"},
				{"cb_ss_transparent", true, "settingsButtonTransparent"},
				{"cb_ff", false, "fireFlies"}};
		for (Object[] s : settings) {
			String key = (String) s[0];
			Object value = s[1] instanceof String ? Integer.valueOf((String) s[1]) : s[1];
			// The field must differ before the change, or the check after it would prove nothing.
			assertNotEquals(key, value, field((String) s[2]));
			if (s[1] instanceof String) {
				assertTrue(key, choose(screen.get(), key, (String) s[1]));
			} else {
				click(screen.get(), key);
			}
			assertEquals(key, value, field((String) s[2]));
		}

		// After the pause the saved copy holds the changes, under names such as sCurrBackground
		// and sTouch that differ from the screen's keys.
		screen.pause();
		SharedPreferences saved = app.getSharedPreferences(app.getString(R.string.pref_file), 0);
		assertEquals(8, saved.getInt("sCurrBackground", 0));
		assertFalse(saved.getBoolean("sTouch", true));
		WallpaperScene scene = GameState.getInstance().scene;
		assertTrue(scene.hud.sprites[8].isVisible());
		assertFalse(scene.hud.sprites[0].isVisible());
		// The shortcut was turned off, so icon 1, chosen just before, stays hidden.
		assertFalse(scene.overlay.buttons[1].isVisible());
	}

	@Test
	public void lockedItemsAreRefusedWithAPromptUntilEarnedInTheGame() {
		ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class).setup();
		Settings s = screen.get();
		// Nothing has been earned, so the locked entry's label is replaced by LOCKED.
		ListPreference hats = (ListPreference) s.findPreference("lp_hats");
		assertEquals(LOCKED, hats.getEntries()[2]);
		assertFalse(choose(s, "lp_hats", "1"));
		assertEquals("0", hats.getValue());
		// With the game not installed, the prompt offers the store, and OK opens the game's page
		// there.
		ok(prompt("Install and play Yang Cat Game to unlock items?"));
		Intent store = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + GAME), store.getData());

		// Hat 5 is a full-version item, refused with a different prompt.
		assertFalse(choose(s, "lp_hats", "5"));
		assertEquals("0", hats.getValue());
		prompt("Available only in Full verion!");

		install(GAME);
		ComponentName game = new ComponentName(GAME, GAME + ".Main");
		// The game gets a MAIN/LAUNCHER activity so a launch intent for its package can be found,
		// and the prompt's OK then starts that activity.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
		for (String key : new String[] {"cb_meowing", "cb_thoughtclouds"}) {
			CheckBoxPreference box = (CheckBoxPreference) s.findPreference(key);
			// Built through getView, the locked checkbox row comes out disabled, yet the click
			// below still reaches the preference.
			assertFalse(key, box.getView(null, s.getListView()).isEnabled());
			click(s, key);
			assertFalse(key, box.isChecked());
			ok(prompt("Play Yang Cat Game to unlock item?"));
			assertEquals(game, shadowOf(s).getNextStartedActivity().getComponent());
		}

		screen.pause();
		earn(8); // slots 0..7: hat "1" and meowing, not background "8"
		// Resuming relabels the entries from the new count, so index 2 shows its real name.
		screen.resume();
		assertEquals("Hat 2", hats.getEntries()[2]);
		assertTrue(choose(s, "lp_hats", "1"));
		assertEquals(1, GameState.getInstance().currentHat);
		int shown = ShadowDialog.getShownDialogs().size();
		click(s, "cb_meowing");
		assertTrue(GameState.getInstance().meowing);
		// No dialog is added: an earned checkbox toggles without prompting.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertFalse(choose(s, "BGList", "8"));
		prompt("Play Yang Cat Game to unlock item?");
	}

	@Test
	public void aboutColourSoundAndFeatureDialogs() {
		Settings s = Robolectric.setupActivity(Settings.class);
		click(s, "aboutapofiss");
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		about.findViewById(R.id.about_exit).performClick();
		assertFalse(about.isShowing());

		click(s, "ffcolor");
		Dialog colour = ShadowDialog.getLatestDialog();
		int[] bars = {R.id.seekBar1, R.id.seekBar2, R.id.seekBar3};
		// Setting a bar's progress updates GameState's colour at once, and the preview image gets
		// the same colour as an SRC_ATOP filter.
		int[] rgb = {255, 128, 0};
		for (int i = 0; i < 3; i++) {
			SeekBar bar = colour.findViewById(bars[i]);
			assertEquals(255, bar.getMax());
			bar.setProgress(rgb[i]);
		}
		GameState g = GameState.getInstance();
		assertArrayEquals(rgb, new int[] {g.colorRed, g.colorGreen, g.colorBlue});
		assertEquals(new PorterDuffColorFilter(Color.rgb(255, 128, 0), PorterDuff.Mode.SRC_ATOP),
				((ImageView) colour.findViewById(R.id.imageView1)).getColorFilter());

		click(s, "soundInfo");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("media volume"));
		click(s, "features_info");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("unlocked by playing the mini game"));
	}

	@Test
	public void shareOffersAChooserForTheStoreLink() {
		Settings s = Robolectric.setupActivity(Settings.class);
		click(s, "cbp_share");
		Intent chooser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.brimero.yangthecatlite",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void promotionsOfInstalledAppsAreRemoved() {
		// Both apps are installed, so their promotions are dropped; pref_mychu2_ad stays because
		// its app is not.
		install("com.kiku.fluffybubble");
		install("com.kiku.fluffysushi");
		Settings s = Robolectric.setupActivity(Settings.class);
		assertNull(s.findPreference("pref_bubble_ad"));
		assertNotNull(s.findPreference("pref_mychu2_ad"));
		assertNull(s.findPreference("pref_sushi_ad"));
	}

	@Test
	public void backOpensTheLauncherAndShowsTheTwoNetworksInTurn() throws Exception {
		Settings first = Robolectric.setupActivity(Settings.class);
		AdView banner = first.findViewById(R.id.adView);
		assertEquals(1, banner.getChildCount());
		ListView list = first.getListView(); // laid out: the list's rows on screen, the banner below them
		assertTrue(list.getHeight() > 300 && list.getChildCount() > 3);
		assertEquals(list.getBottom(), banner.getTop());
		// 50 dp: 50 times the display density, rounded, e.g. 100 px at density 2.
		assertEquals(Math.round(50 * first.getResources().getDisplayMetrics().density), banner.getHeight());
		assertTrue(((InterstitialAd) adOf(first, "interstitialAd")).isLoaded());
		first.onBackPressed();
		assertEquals(new ComponentName(first, AppRedirection.class), shadowOf(first).getNextStartedActivity().getComponent());
		assertFalse(((InterstitialAd) adOf(first, "interstitialAd")).isLoaded());
		assertTrue(((StartAppAd) adOf(first, "startAppAd")).isReady());
		assertTrue(first.isFinishing());

		Settings second = Robolectric.setupActivity(Settings.class);
		second.onBackPressed();
		// The second Settings instance finds the roles swapped, so the network shown alternates
		// and the turn carries over to a new instance.
		assertTrue(((InterstitialAd) adOf(second, "interstitialAd")).isLoaded());
		assertFalse(((StartAppAd) adOf(second, "startAppAd")).isReady());
		assertTrue(second.isFinishing());
	}

	// rules of the locked items: the slot that earns each item, and the full-version items no count unlocks
	@Test
	public void eachItemIsEarnedAtItsOwnSlotAndFullVersionItemsNever() {
		// Each row holds the key, the value (null for a checkbox, which is tested by a click) and
		// the slot that earns it. An item is taken only when its slot is below the count. E.g.
		// with count 8, BGList "1" at slot 6 is taken and BGList "8" at slot 8 is refused.
		Object[][] earned = {{"lp_hats", "1", 0}, {"lp_sleepmode", "0", 1}, {"lp_sleepmode", "1", 1},
				{"lp_necklaces", "1", 2}, {"lp_eyes", "1", 4}, {"lp_add_bg_elements", "2", 5}, {"BGList", "1", 6},
				{"cb_meowing", null, 7}, {"BGList", "8", 8}, {"lp_glasses", "2", 9}, {"cb_thoughtclouds", null, 10},
				{"lp_hats", "11", 11}, {"lp_necklaces", "2", 12}, {"lp_glasses", "6", 13}, {"lp_pupils", "1", 14}};
		for (int count = 0; count <= 15; count++) {
			earn(count);
			// No fresh process between counts; each new Settings instance reads the count just
			// sent.
			Settings s = Robolectric.setupActivity(Settings.class);
			for (Object[] item : earned) {
				String key = (String) item[0];
				boolean taken;
				if (item[1] == null) {
					CheckBoxPreference box = (CheckBoxPreference) s.findPreference(key);
					boolean was = box.isChecked();
					click(s, key);
					taken = box.isChecked() != was;
				} else {
					taken = choose(s, key, (String) item[1]);
				}
				assertEquals(key + " " + item[1] + " with " + count, (Integer) item[2] < count, taken);
			}
		}
		// The last count sent was 15, so these refusals hold even with every slot earned.
		Settings s = Robolectric.setupActivity(Settings.class);
		String[][] full = {{"lp_hats", "2", "3", "4", "5", "6", "7", "8", "9", "10"}, {"lp_glasses", "0", "1", "3", "4", "5"},
				{"lp_necklaces", "3", "4", "5", "6", "7"}, {"lp_eyes", "2", "3", "4"}, {"BGList", "2", "3", "4", "5", "6", "7"},
				{"lp_add_bg_elements", "1", "3"}};
		for (String[] list : full) {
			// Index 0 holds the key and the rest its values, so the loop starts at 1.
			for (int i = 1; i < list.length; i++) {
				assertFalse(list[0] + " " + list[i], choose(s, list[0], list[i]));
				prompt("Available only in Full verion!");
			}
		}
	}
}
