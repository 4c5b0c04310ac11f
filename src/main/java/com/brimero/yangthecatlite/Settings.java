/*
 * Settings screen for a live wallpaper, built on the platform PreferenceActivity and bound to a
 * named shared-preferences file, whose every change is copied into fields of the GameState
 * singleton that the wallpaper reads. onCreate builds the screen, the ads and the click handlers.
 * onResume re-reads how many items are unlocked and relabels and gates the list entries to match.
 * onPause saves through GameSettings and refreshes the running scene. Change listeners on the
 * gated lists reject a locked pick, restore the last accepted value and route through
 * showUnlockDialog to one of three prompts built in onCreateDialog.
 */
package com.brimero.yangthecatlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 * Registered as a shared-preference listener in onCreate and unregistered in onDestroy, so it only
 * receives edits while this activity exists.
 */
public class Settings extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	/**
	 * Packed colour int from Color.rgb, recomputed from the three channel fields whenever a colour
	 * seek bar moves.
	 */
	private int previewColor;
	/**
	 * Reassigned each time the colour dialog opens, so the seek-bar listeners always tint the
	 * preview in the newest dialog.
	 */
	private ImageView colorPreview;

	/**
	 * Shared with the wallpaper; this class writes its fields directly instead of keeping its own
	 * copy.
	 */
	private GameState wallpaperConfig = GameState.getInstance();
	private GameHelper debugLog = GameHelper.getInstance();
	private Status status = Status.getInst();

	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;

	/**
	 * Set to true only in loadStartAppAd's onReceiveAd and never cleared here; it decides whether
	 * showBackAd's StartApp branch can show anything.
	 */
	private boolean interstitialLoaded;

	/**
	 * Last accepted value of each gated list, read on each resume; a rejected pick writes this
	 * value back so the stored choice does not move.
	 */
	private String hatPrefValue, glassesPrefValue, eyesPrefValue, bgListPrefValue, pupilsPrefValue, addBgPrefValue,
			necklacesPrefValue, sleepPrefValue;

	/**
	 * Slot i is true exactly when i is below unlockedItemCount, so items unlock in index order;
	 * for example, a count of 3 unlocks slots 0, 1 and 2.
	 */
	boolean[] unlockedItems = new boolean[15];

	// Setting contructor before onCreate()
	public Settings() {
		// Built in the constructor so the field is non-null before onCreate calls loadStartAppAd
		// and before onResume and onPause forward to it.
		startAppAd = new StartAppAd(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate so the views are inflated with it.
		setTheme(android.R.style.Theme_Black);

		super.onCreate(savedInstanceState);

		// The SDK is initialised before the first loadAd call on the next line.
		StartAppSDK.init(Settings.this, getString(R.string.startapp_dev_id),
				getString(R.string.startapp_app_id), false);
		loadStartAppAd();

		SharedPreferences wallpaperPrefs;
		getPreferenceManager().setSharedPreferencesName(
				"yangtcpf");
		addPreferencesFromResource(R.xml.wallpaper_settings);

		// The custom layout replaces the default one, so it must still hold the list view that
		// PreferenceActivity fills, next to the adView banner.
		setContentView(R.layout.main); // customized Layout for admob

		wallpaperPrefs = getPreferenceManager().getSharedPreferences();
		// From here on, every edit made on this screen reaches onSharedPreferenceChanged, which
		// copies it into wallpaperConfig.
		wallpaperPrefs.registerOnSharedPreferenceChangeListener(this);

		GameSettings.getInstance().loadPreferences(this);
		wallpaperConfig.curAppVersion = wallpaperConfig.newAppVersion;

		// START: AdMob ads
		bannerAd = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner request is made once per activity instance, with no retry if it fails.
		bannerAd.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});
		AdRequest adRequest1 = new AdRequest.Builder().build();
		// The interstitial is also loaded only once; showBackAd shows it only if isLoaded reports
		// the load has finished.
		interstitialAd.loadAd(adRequest1);
		// END

		// START: hide promotions for apps that are already installed
		Preference aboutApp1 = (Preference) findPreference("pref_bubble_ad");
		// Promotion entries are removed from the screen when their apps are already installed,
		// using the same package lookup as the unlock prompts.
		if (isPackageInstalled("com.kiku.fluffybubble", this)) {
			getPreferenceScreen().removePreference(aboutApp1);
		}
		Preference aboutApp2 = (Preference) findPreference("pref_mychu2_ad");
		if (isPackageInstalled("com.brimero.mychu2", this)) {
			getPreferenceScreen().removePreference(aboutApp2);
		}
		Preference aboutApp3 = (Preference) findPreference("pref_sushi_ad");
		if (isPackageInstalled("com.kiku.fluffysushi", this)) {
			getPreferenceScreen().removePreference(aboutApp3);
		}
		// END

		Preference pref2 = (Preference) findPreference("cbp_share");
		pref2.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				shareApp();
				return true;
			}
		});

		Preference pref3 = (Preference) findPreference("aboutapofiss");
		pref3.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preferece) {
				// A plain Dialog wraps its content by default; copying the window attributes and
				// setting width to MATCH_PARENT makes it span the screen.
				final Dialog dlgAbout = new Dialog(Settings.this);
				dlgAbout.setContentView(R.layout.layout_about);
				dlgAbout.setTitle("About");
				dlgAbout.setCancelable(true);
				LayoutParams lp = dlgAbout.getWindow().getAttributes();
				lp.width  = LayoutParams.MATCH_PARENT;
				dlgAbout.getWindow().setAttributes(lp);
				Button dismissButton = (Button) dlgAbout.findViewById(R.id.about_exit);
				dismissButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dlgAbout.dismiss();
					}
				});
				dlgAbout.show();
				return true;
			}
		});

		// Colour picker
		Preference pc = (Preference) findPreference("ffcolor");
		// There is no confirm or cancel: each seek bar writes its channel straight into
		// wallpaperConfig while it moves, so closing the dialog keeps whatever was last dialled
		// in.
		pc.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				final Dialog dlgAbout = new Dialog(Settings.this);
				dlgAbout.setContentView(R.layout.colorlayout);
				dlgAbout.setTitle("Change colour of Fireflies");
				dlgAbout.setCancelable(true);
				LayoutParams lp = dlgAbout.getWindow().getAttributes();
				lp.width  = LayoutParams.MATCH_PARENT;
				dlgAbout.getWindow().setAttributes(lp);

				colorPreview = (ImageView) dlgAbout.findViewById(R.id.imageView1);

				Color color = new Color();
				// rgb returns an opaque colour; for example, red 255, green 128 and blue 0 give
				// 0xFFFF8000.
				previewColor = color.rgb(wallpaperConfig.colorRed,
						wallpaperConfig.colorGreen, wallpaperConfig.colorBlue);
				// SRC_ATOP paints the colour only over the image's non-transparent pixels, so the
				// preview keeps its shape.
				colorPreview.setColorFilter(previewColor,
						android.graphics.PorterDuff.Mode.SRC_ATOP);

				// RED
				SeekBar SeekBar = (SeekBar) dlgAbout.findViewById(R.id.seekBar1);
				// 255 matches the per-channel range rgb accepts; setProgress is called before the
				// listener is attached, so setting the start position does not trigger a write
				// back.
				SeekBar.setMax(255);
				SeekBar.setProgress(wallpaperConfig.colorRed);

				SeekBar
						.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {

								// progress is already within 0 to 255 because of setMax, so no
								// clamping is needed before it is stored.
								wallpaperConfig.colorRed = progress;

								Color color = new Color();
								previewColor = color.rgb(
										wallpaperConfig.colorRed,
										wallpaperConfig.colorGreen,
										wallpaperConfig.colorBlue);
								colorPreview
										.setColorFilter(
												previewColor,
												android.graphics.PorterDuff.Mode.SRC_ATOP);
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

						});

				// GREEN
				SeekBar SeekBarGreen = (SeekBar) dlgAbout
						.findViewById(R.id.seekBar2);
				SeekBarGreen.setMax(255);
				SeekBarGreen.setProgress(wallpaperConfig.colorGreen);

				SeekBarGreen
						.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {

								wallpaperConfig.colorGreen = progress;

								Color color = new Color();
								previewColor = color.rgb(
										wallpaperConfig.colorRed,
										wallpaperConfig.colorGreen,
										wallpaperConfig.colorBlue);
								colorPreview
										.setColorFilter(
												previewColor,
												android.graphics.PorterDuff.Mode.SRC_ATOP);
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

						});

				// BLUE
				SeekBar SeekBarBlue = (SeekBar) dlgAbout
						.findViewById(R.id.seekBar3);
				SeekBarBlue.setMax(255);
				SeekBarBlue.setProgress(wallpaperConfig.colorBlue);

				SeekBarBlue
						.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {

								wallpaperConfig.colorBlue = progress;

								Color color = new Color();
								previewColor = color.rgb(
										wallpaperConfig.colorRed,
										wallpaperConfig.colorGreen,
										wallpaperConfig.colorBlue);
								colorPreview
										.setColorFilter(previewColor,
												android.graphics.PorterDuff.Mode.SRC_ATOP);
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

						});

				dlgAbout.show();

				return true;
			}
		});

		// START: Sound volume information
		Preference volumeInfo = (Preference) findPreference("soundInfo");
		// The dialog has no close button; setCancelable(true) lets back or an outside tap dismiss
		// it.
		volumeInfo.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				final Dialog dlg = new Dialog(Settings.this);
				dlg.setContentView(R.layout.sound_volume_info);
				dlg.setTitle("Sound volume");
				dlg.setCancelable(true);
				LayoutParams lp = dlg.getWindow().getAttributes();
				lp.width  = LayoutParams.MATCH_PARENT;
				dlg.getWindow().setAttributes(lp);
				dlg.show();

				return true;
			}
		});
		// END

		// START: Features Information
		Preference featuresInfo = (Preference) findPreference("features_info");
		featuresInfo.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				final Dialog dlg = new Dialog(Settings.this);
				dlg.setContentView(R.layout.feature_info);
				dlg.setTitle("Features Info");
				dlg.setCancelable(true);
				LayoutParams lp = dlg.getWindow().getAttributes();
				lp.width  = LayoutParams.MATCH_PARENT;
				dlg.getWindow().setAttributes(lp);
				dlg.show();

				return true;
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The save happens before the scene refresh below, so the hud and overlay update from
		// settings already written out.
		GameSettings.getInstance().savePreferences(this);
		GameSettings.getInstance().clampValues();

		// A pending reset (a running wallpaper) stands the cat back up and re-applies the settings
		// to the wallpaper's scene and its shortcut buttons.
		if (wallpaperConfig.pendingReset) {
			status.mStatus = 0;
			wallpaperConfig.scene.hud.update();
			wallpaperConfig.scene.overlay.updateVisibility();
		}
		// The StartApp object follows the activity lifecycle through this and the matching
		// onResume call.
		startAppAd.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();

		// Runs on every resume because the unlock count can change while the user is away; it must
		// come before updateMeowingPreferences, which reads unlockedItems.
		refreshUnlockedItems();

		// Condition for unlocking meowing preferences
		updateMeowingPreferences();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy balances the registration in onCreate, so the
		// preference file holds no listener for a finished activity.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// AppRedirection starts and the ad is queued before super.onBackPressed finishes this
		// activity.
		Intent backToRedirection = new Intent(this, AppRedirection.class);
		startActivity(backToRedirection);
		showBackAd();
		super.onBackPressed();
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Returning false refuses any fragment name passed to this activity; the screen is built
		// only from addPreferencesFromResource.
		return false;
	}

	/**
	 * Each known key maps to one wallpaperConfig field, and keys not listed are ignored. List
	 * preferences store strings, so numeric ones go through Integer.parseInt, which throws on
	 * non-numeric text. Defaults apply only when the key is absent; for example, BGList stored as
	 * "3" sets currentBackground to 3. A change a listener rejects by returning false is not saved
	 * and so never arrives here.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs,
			String changedKey) {

		// Sound
		if (changedKey.equals("checkBoxTouch"))
			wallpaperConfig.touch = prefs.getBoolean("checkBoxTouch", true);

		if (changedKey.equals("checkBoxSound"))
			wallpaperConfig.sound = prefs.getBoolean("checkBoxSound", true);

		if (changedKey.equals("cb_meowing"))
			wallpaperConfig.meowing = prefs.getBoolean("cb_meowing", true);

		if (changedKey.equals("emoInterval"))
			wallpaperConfig.emoInterval = Integer.parseInt((prefs.getString(
					"emoInterval", "10")));

		if (changedKey.equals("lp_sleepmode"))
			wallpaperConfig.sleepingMode = Integer.parseInt((prefs.getString(
					"lp_sleepmode", "0")));

		if (changedKey.equals("mewSoundList"))
			wallpaperConfig.currentMewSound = Integer.parseInt(prefs.getString(
					"mewSoundList", "0"));

		// Thought Clouds
		if (changedKey.equals("cb_thoughtclouds"))
			wallpaperConfig.thoughtClouds = prefs.getBoolean("cb_thoughtclouds",
					true);

		// Fireflies
		if (changedKey.equals("FF_Speed_List"))
			wallpaperConfig.fireFliesSpeed = Integer.parseInt((prefs.getString(
					"FF_Speed_List", "25")));

		// Fireflies and Snow
		if (changedKey.equals("quantity_list"))
			wallpaperConfig.activeParticles = Integer.parseInt((prefs
					.getString("quantity_list", "30")));

		if (changedKey.equals("list_snowcount"))
			wallpaperConfig.snowCount = Integer.parseInt((prefs.getString(
					"list_snowcount", "30")));

		// Snow only
		if (changedKey.equals("Snow_speed_list"))
			wallpaperConfig.snowSpeed = Integer.parseInt((prefs.getString(
					"Snow_speed_list", "90")));

		if (changedKey.equals("BGList"))
			wallpaperConfig.currentBackground = Integer
					.parseInt((prefs.getString("BGList", "0")));

		if (changedKey.equals("checkBoxGhost"))
			wallpaperConfig.ghost = prefs.getBoolean("checkBoxGhost",
					true);

		if (changedKey.equals("checkBoxShake"))
			wallpaperConfig.shake = prefs.getBoolean("checkBoxShake", true);

		// Moving head
		if (changedKey.equals("cb_moving_head"))
			wallpaperConfig.tiltEnabled = prefs
					.getBoolean("cb_moving_head", true);

		// Background elements
		if (changedKey.equals("lp_add_bg_elements"))
			wallpaperConfig.currentState = Integer.parseInt((prefs.getString(
					"lp_add_bg_elements", "1")));

		// Hats
		if (changedKey.equals("lp_hats"))
			wallpaperConfig.currentHat = Integer.parseInt((prefs.getString(
					"lp_hats", "0")));

		// Glasses
		if (changedKey.equals("lp_glasses"))
			wallpaperConfig.currentGlasses = Integer.parseInt((prefs.getString(
					"lp_glasses", "-1")));

		// Necklaces
		if (changedKey.equals("lp_necklaces"))
			wallpaperConfig.currentNecklace = Integer.parseInt((prefs.getString(
					"lp_necklaces", "0")));

		// Eyes
		if (changedKey.equals("lp_eyes"))
			wallpaperConfig.currentEyes = Integer.parseInt((prefs.getString(
					"lp_eyes", "0")));

		// Wallpaper Button Placement
		if (changedKey.equals("lp_buttons_placement"))
			wallpaperConfig.buttonPlacement = Integer.parseInt((prefs.getString(
					"lp_buttons_placement", "60")));

		// Other items
		if (changedKey.equals("lp_otheritems"))
			wallpaperConfig.currentOtherItem = Integer.parseInt((prefs.getString(
					"lp_otheritems", "-1")));
		if (changedKey.equals("lp_pupils"))
			wallpaperConfig.currentPupils = Integer.parseInt((prefs.getString(
					"lp_pupils", "0")));

		// Wallpaper customisability
		if (changedKey.equals("cb_ss"))
			wallpaperConfig.settingsShortcut = prefs.getBoolean("cb_ss", true);

		if (changedKey.equals("lp_icontype"))
			wallpaperConfig.curSettingsButton = Integer.parseInt((prefs.getString(
					"lp_icontype", "0")));

		if (changedKey.equals("cb_ss_transparent"))
			wallpaperConfig.settingsButtonTransparent = prefs.getBoolean("cb_ss_transparent",
					true);

		if (changedKey.equals("cb_ff"))
			wallpaperConfig.fireFlies = prefs.getBoolean("cb_ff", true);

	}

	/**
	 * sceneIndex toggles between 0 (AdMob) and 1 (StartApp) only after an ad is actually shown. If
	 * the current network's ad is not ready, the index stays put and the next back press tries the
	 * same network again. For example, 0 with a loaded interstitial shows it and sets the index to
	 * 1.
	 */
	private void showBackAd() {
		// Alternate between the AdMob and the StartApp ad
		if (wallpaperConfig.sceneIndex == 0) { // if sceneIndex is 0
			// runOnUiThread runs the block at once when called from the UI thread, as it is from
			// onBackPressed.
			runOnUiThread(new Runnable() {
				public void run() {
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						interstitialAd.show();
						wallpaperConfig.sceneIndex++;
						if (wallpaperConfig.sceneIndex > 1) {
							wallpaperConfig.sceneIndex = 0;
						}
					}
				}
			});
		} else { // if sceneIndex is 1
			runOnUiThread(new Runnable() {
				public void run() {
					if (interstitialLoaded) {
						// The back press is handed to the StartApp object, which the SDK uses to
						// show its ad.
						startAppAd.onBackPressed();
						wallpaperConfig.sceneIndex++;
						if (wallpaperConfig.sceneIndex > 1) {
							wallpaperConfig.sceneIndex = 0;
						}
					}
				}
			});
		}
	}

	private void loadStartAppAd() {
		// A failed load leaves interstitialLoaded false; with sceneIndex at 1, showBackAd then
		// shows nothing and does not advance.
		startAppAd.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				interstitialLoaded = true;
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}
		});
	}

	private void shareApp() {
		// The store link for this app's package goes in EXTRA_TEXT and the fixed message in
		// EXTRA_SUBJECT; the chooser lets the user pick the target app.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareSubj = "https://play.google.com/store/apps/details?id="
				+ getString(R.string.app_package);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSubj);
		String shareBody = "Check out my new live wallpaper <3";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	private void refreshUnlockedItems() {
		// The unlock count comes from the file named by R.string.pref_file and is read fresh on
		// each call; with no stored value it is 0, so everything stays locked.
		SharedPreferences unlockedPrefs = getSharedPreferences(
				getString(R.string.pref_file), Context.MODE_PRIVATE);
		wallpaperConfig.unlockedItemCount = unlockedPrefs.getInt(
				"sUnlockedItemCount", 0); // returns 0 if none
		GameHelper.getInstance().logDebug("sUnlockedItemCount " + wallpaperConfig.unlockedItemCount);

		// Clearing all slots first keeps a lowered count from leaving earlier slots unlocked.
		for (int i = 0; i < 15; i++) { // reset to false
			unlockedItems[i] = false;
		}

		for (int j = 0; j < wallpaperConfig.unlockedItemCount; j++) {
			unlockedItems[j] = true;
			GameHelper.getInstance().logDebug("irem " + j + " is "
					+ unlockedItems[j]);
		}

		// Only the visible entry labels are replaced with the lock text; the entry values stay the
		// same, so the change listeners below still see the real value of a locked pick.
		final String[] hats = getResources()
				.getStringArray(R.array.hat_list_names);
		if (!unlockedItems[0]) {
			hats[2] = "<< Play to unlock >>";
		}
		if (!unlockedItems[11]) {
			hats[12] = "<< Play to unlock >>";
		}
		ListPreference hatsPrefs = (ListPreference) findPreference("lp_hats");
		hatsPrefs.setEntries(hats);

		final String[] glasses = getResources().getStringArray(
				R.array.glasses_names);
		if (!unlockedItems[9]) {
			glasses[3] = "<< Play to unlock >>";
		}
		if (!unlockedItems[13]) {
			glasses[7] = "<< Play to unlock >>";
		}
		ListPreference glassesPrefs = (ListPreference) findPreference("lp_glasses");
		glassesPrefs.setEntries(glasses);

		final String[] eyes = getResources().getStringArray(R.array.eyes_names);
		if (!unlockedItems[4]) {
			eyes[1] = "<< Play to unlock >>";
		}
		ListPreference eyesPrefs = (ListPreference) findPreference("lp_eyes");
		eyesPrefs.setEntries(eyes);

		final String[] bg = getResources().getStringArray(R.array.bg);
		if (!unlockedItems[6]) {
			bg[1] = "<< Play to unlock >>";
		}
		if (!unlockedItems[8]) {
			bg[8] = "<< Play to unlock >>";
		}
		ListPreference bgPrefs = (ListPreference) findPreference("BGList");
		bgPrefs.setEntries(bg);

		final String[] addBgElement = getResources().getStringArray(R.array.add_bg_list);
		if (!unlockedItems[5]) {
			addBgElement[2] = "<< Play to unlock >>";
		}
		ListPreference addBgElementPrefs = (ListPreference) findPreference("lp_add_bg_elements");
		addBgElementPrefs.setEntries(addBgElement);

		final String[] pupils = getResources().getStringArray(R.array.pupil_names);
		if (!unlockedItems[14]) {
			pupils[1] = "<< Play to unlock >>";
		}
		ListPreference pupilsPrefs = (ListPreference) findPreference("lp_pupils");
		pupilsPrefs.setEntries(pupils);

		final String[] necklaces = getResources().getStringArray(R.array.necklaces_names);
		if (!unlockedItems[2]) {
			necklaces[2] = "<< Play to unlock >>";
		}
		if (!unlockedItems[12]) {
			necklaces[3] = "<< Play to unlock >>";
		}
		ListPreference necklacesPrefs = (ListPreference) findPreference("lp_necklaces");
		necklacesPrefs.setEntries(necklaces);

		final String[] sleep = getResources().getStringArray(R.array.sleepingList);
		if (!unlockedItems[1]) {
			sleep[0] = "<< Play to unlock >>";
		}
		if (!unlockedItems[1]) {
			sleep[1] = "<< Play to unlock >>";
		}
		ListPreference sleepPrefs = (ListPreference) findPreference("lp_sleepmode");
		sleepPrefs.setEntries(sleep);

		// Meowing sound
		DisabledAppearanceCheckboxPreference meowingCb = (DisabledAppearanceCheckboxPreference) findPreference("cb_meowing");
		// While locked, a click opens the unlock prompt; once unlocked the listener is cleared, so
		// clicks behave as for any other checkbox.
		if (!unlockedItems[7]) {
			meowingCb.setEnabledAppearance(false);
			meowingCb.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					showUnlockDialog(0);
					return true;
				}
			});
		} else {
			meowingCb.setEnabledAppearance(true);
			meowingCb.setOnPreferenceClickListener(null);
		}

		// Thought clouds
		DisabledAppearanceCheckboxPreference freqTc = (DisabledAppearanceCheckboxPreference) findPreference("cb_thoughtclouds");
		if (!unlockedItems[10]) {
			freqTc.setEnabledAppearance(false);
			freqTc.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					showUnlockDialog(0);
					return true;
				}
			});
		} else {
			freqTc.setEnabledAppearance(true);
			freqTc.setOnPreferenceClickListener(null);
		}

		// Hats
		final ListPreference lp = (ListPreference) findPreference("lp_hats");
		hatPrefValue = lp.getValue();
		lp.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				GameHelper.getInstance().logDebug("irem " + newValue.toString());
				if ((newValue.equals("1") && !unlockedItems[0])
						|| (newValue.equals("11") && !unlockedItems[11])) {
					lp.setValue(String.valueOf(hatPrefValue));
					showUnlockDialog(0);
					return false;
				} else if (newValue.equals("2") || newValue.equals("3")
						|| newValue.equals("4") || newValue.equals("5")
						|| newValue.equals("6") || newValue.equals("7")
						|| newValue.equals("8") || newValue.equals("9")
						|| newValue.equals("10")) {
					lp.setValue(String.valueOf(hatPrefValue));
					showUnlockDialog(1);
					return false;
				} else {
					hatPrefValue = newValue.toString();
					return true;
				}
			}
		});

		// Glasses
		final ListPreference lp2 = (ListPreference) findPreference("lp_glasses");
		glassesPrefValue = lp2.getValue();
		lp2.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// Values 2 and 6 are locked behind the game, and 0, 1, 3, 4 and 5 open the
				// full-version prompt; anything else, such as "-1", is accepted.
				if ((newValue.equals("2") && !unlockedItems[9])
						|| (newValue.equals("6") && !unlockedItems[13])) {
					lp2.setValue(String.valueOf(glassesPrefValue));
					showUnlockDialog(0);
					return false;
				} else if (newValue.equals("0") || newValue.equals("1")
						|| newValue.equals("3") || newValue.equals("4")
						|| newValue.equals("5")) {
					lp2.setValue(String.valueOf(glassesPrefValue));
					showUnlockDialog(1);
					return false;
				} else {
					glassesPrefValue = newValue.toString();
					return true;
				}
			}
		});

		// Eyes
		final ListPreference lp3 = (ListPreference) findPreference("lp_eyes");
		eyesPrefValue = lp3.getValue();
		lp3.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// Only "1" can be locked behind the game here, and "2" to "4" open the
				// full-version prompt.
				if (newValue.equals("1") && !unlockedItems[4]) {
					lp3.setValue(String.valueOf(eyesPrefValue));
					showUnlockDialog(0);
					return false;
				} else if (newValue.equals("2") || newValue.equals("3")
						|| newValue.equals("4")) {
					lp3.setValue(String.valueOf(eyesPrefValue));
					showUnlockDialog(1);
					return false;
				} else {
					eyesPrefValue = newValue.toString();
					return true;
				}
			}
		});

		// Background
		final ListPreference lp4 = (ListPreference) findPreference("BGList");
		bgListPrefValue = lp4.getValue();
		lp4.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// "1" and "8" are locked behind the game, and "2" to "7" open the full-version
				// prompt.
				if ((newValue.equals("1") && !unlockedItems[6])
						|| (newValue.equals("8") && !unlockedItems[8])) {
					lp4.setValue(String.valueOf(bgListPrefValue));
					showUnlockDialog(0);
					return false;
				} else if (newValue.equals("2") || newValue.equals("3")
						|| newValue.equals("4") || newValue.equals("5")
						|| newValue.equals("6") || newValue.equals("7")) {
					lp4.setValue(String.valueOf(bgListPrefValue));
					showUnlockDialog(1);
					return false;
				} else {
					bgListPrefValue = newValue.toString();
					return true;
				}
			}
		});

		// Background Elements
		final ListPreference lp5 = (ListPreference) findPreference("lp_add_bg_elements");
		addBgPrefValue = lp5.getValue();
		lp5.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// "2" is locked behind the game, and "1" and "3" open the full-version prompt.
				if (newValue.equals("2") && !unlockedItems[5]) {
					GameHelper.getInstance().logDebug("mAddBGElementPrefValue " + addBgPrefValue);
					lp5.setValue(String.valueOf(addBgPrefValue));
					showUnlockDialog(0);
					return false;
				} else if (newValue.equals("1") || newValue.equals("3")) {
					lp5.setValue(String.valueOf(addBgPrefValue));
					showUnlockDialog(1);
					return false;
				} else {
					addBgPrefValue = newValue.toString();
					return true;
				}
			}
		});

		// Pupils
		final ListPreference lp6 = (ListPreference) findPreference("lp_pupils");
		GameHelper.getInstance().logDebug("lp5.getValue() >>>>" + lp6.getValue());
		pupilsPrefValue = lp6.getValue();
		lp6.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Pupils have no full-version-only values: only "1" can be refused, and every
				// other pick is accepted.
				if (newValue.equals("1") && !unlockedItems[14]) {
					GameHelper.getInstance().logDebug("value >>>>" + pupilsPrefValue);
					lp6.setValue(String.valueOf(pupilsPrefValue));
					showUnlockDialog(0);
					return false;
				} else {
					pupilsPrefValue = newValue.toString();
					return true;
				}
			}
		});

		// Necklace
		final ListPreference lp7 = (ListPreference) findPreference("lp_necklaces");
		necklacesPrefValue = lp7.getValue();
		lp7.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// "1" and "2" are locked behind the game, and "3" to "7" open the full-version
				// prompt.
				if ((newValue.equals("1") && !unlockedItems[2])
						|| (newValue.equals("2") && !unlockedItems[12])) {
					lp7.setValue(String.valueOf(necklacesPrefValue));
					showUnlockDialog(0);
					return false;
				} else if (newValue.equals("3") || newValue.equals("4")
						|| newValue.equals("5") || newValue.equals("6")
						|| newValue.equals("7")) {
					lp7.setValue(String.valueOf(necklacesPrefValue));
					showUnlockDialog(1);
					return false;
				} else {
					necklacesPrefValue = newValue.toString();
					return true;
				}
			}
		});

		// Sleep Mode
		final ListPreference lp8 = (ListPreference) findPreference("lp_sleepmode");
		sleepPrefValue = lp8.getValue();
		lp8.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// Both "0" and "1" depend on slot 1, so one unlock opens both of them together.
				if ((newValue.equals("0") && !unlockedItems[1])
						|| (newValue.equals("1") && !unlockedItems[1])) {
					lp8.setValue(String.valueOf(sleepPrefValue));
					showUnlockDialog(0);
					return false;
				} else {
					sleepPrefValue = newValue.toString();
					return true;
				}
			}
		});
	}

	/**
	 * Type 0 opens dialog 1 (launch the game) when the game is installed and dialog 2 (install it)
	 * when it is not; type 1 opens dialog 3 (full version only). Any other type opens nothing.
	 */
	private void showUnlockDialog(int dialogType) {
		if (dialogType == 0) { // If clicking on locked item
			if (isPackageInstalled(getString(R.string.game_package),
					getBaseContext())) {
				showDialog(1);
			} else {
				showDialog(2);
			}
		}
		if (dialogType == 1) { // If clicking on an item of the full version
			showDialog(3);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case builds and shows its own AlertDialog; ids other than 1 to 3 go straight to the
		// parent implementation.
		switch (id) {
		case 1:
			AlertDialog.Builder builderLaunch = new AlertDialog.Builder(this);
			builderLaunch.setTitle("Mini Game");
			builderLaunch.setMessage("Play Yang Cat Game to unlock item?");
			builderLaunch.setCancelable(true);
			// OK launches the installed game, where items are unlocked by playing.
			builderLaunch.setPositiveButton("OK", new LaunchGameClickListener());
			builderLaunch.setNegativeButton("Cancel",
					new CancelUnlockClickListener());
			builderLaunch.create().show();
			break;
		case 2:
			AlertDialog.Builder builderInstall = new AlertDialog.Builder(this);
			builderInstall.setTitle("Mini Game");
			builderInstall.setMessage("Install and play Yang Cat Game to unlock items?");
			builderInstall.setCancelable(true);
			// OK opens the game's store page so it can be installed.
			builderInstall.setPositiveButton("OK", new OpenStoreClickListener());
			builderInstall.setNegativeButton("Cancel",
					new CancelInstallClickListener());
			builderInstall.create().show();
			break;
		case 3:
			AlertDialog.Builder builderUnavailable = new AlertDialog.Builder(
					this);
			builderUnavailable.setTitle("Mini Game");
			builderUnavailable.setMessage("Available only in Full verion!");
			builderUnavailable.setCancelable(true);
			// This prompt has only a Back button, because playing the game does not unlock these
			// items.
			builderUnavailable.setNegativeButton("Back", new BackClickListener());
			builderUnavailable.create().show();
			break;
		}
		return super.onCreateDialog(id);
	}

	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Only whether the lookup throws matters; the returned info and the GET_ACTIVITIES
			// detail it includes are discarded.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Both meow settings are enabled or disabled by slot 10 of unlockedItems, so this must run
	 * after refreshUnlockedItems has filled the array.
	 */
	private void updateMeowingPreferences() {
		findPreference("emoInterval").setEnabled(unlockedItems[10]);
		findPreference("mewSoundList").setEnabled(unlockedItems[10]);
	}

	private final class LaunchGameClickListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dlg, int which) {
			PackageManager pm = getPackageManager();
			// This is reached only through dialog 1, which showUnlockDialog opens only after
			// confirming the game package is installed.
			Intent launchGame = pm.getLaunchIntentForPackage(getString(R.string.game_package));
			startActivity(launchGame);
		}
	}

	private final class CancelUnlockClickListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dlg, int which) {
			dlg.dismiss();
		}
	}

	private final class OpenStoreClickListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dlg, int which) {
			// The store URL is built from R.string.game_package, and ACTION_VIEW leaves it to the
			// system to pick an app that opens the link.
			String url = "https://play.google.com/store/apps/details?id="
					+ getString(R.string.game_package);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}

	private final class CancelInstallClickListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dlg, int which) {
			dlg.dismiss();
		}
	}

	/**
	 * Dismissing only closes the prompt; the locked pick was already rejected and the earlier
	 * value restored.
	 */
	private final class BackClickListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dlg, int which) {
			dlg.dismiss();
		}
	}

}
