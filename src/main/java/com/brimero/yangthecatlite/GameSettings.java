/*
 * Copies the stored user settings between an Android SharedPreferences file and the shared
 * GameState fields, through one lazily created instance. loadPreferences reads each key with a
 * fallback and then calls clampValues, which replaces any value outside its accepted range with
 * the matching default. savePreferences writes the fields back under the same keys and commits
 * them. The key strings link the two methods, so a key renamed in one must be renamed in the
 * other, or the stored value is lost on the next load.
 */
package com.brimero.yangthecatlite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class GameSettings {
	
	// ===========================================================
	// Constants
	// ===========================================================
	// default values when failed to read from shared prefs
	private final int defaultHat = 0;
	private final int defaultNecklace = 0;
	/**
	 * -1 is a legal value here, since clampValues accepts glasses from -1 upward; the same holds
	 * for defaultOtherItem.
	 */
	private final int defaultGlasses = -1;
	private final int defaultEyes = 0;
	/**
	 * Each default lies inside the range clampValues checks, so resetting to it never fails the
	 * check again; for example, 60 lies within 10 to 300.
	 */
	private final int defaultEmoInterval = 60;
	private final int defaultSleepingMode = 2;
	private final int defaultMewSound = 0;
	private final int defaultOtherItem = -1;
	private final int defaultRedColor = 200;
	private final int defaultGreenColor = 200;
	private final int defaultBlueColor = 255;
	private final int defaultFFSpeed = 25;
	private final int defaultFFCount = 30;
	private final int defaultSFSpeed = 90;
	private final int defaultSFCount = 30;
	private final int defaultBackground = 0;
	private final int defaultPupils = 0;
	
	// the only instance of this class will be created lazily when needed 
	private static GameSettings instance;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private GameState config;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	private GameSettings() {
		
		this.config = GameState.getInstance();
		
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot both see null and build two
	 * instances.
	 */
	public static synchronized GameSettings getInstance() {
		if (GameSettings.instance == null) {
			GameSettings.instance = new GameSettings();
		}
		return GameSettings.instance;
	}
	
	// ===========================================================
	// read/write settings
	// ===========================================================
	
	public void loadPreferences(Context context) {
		// Mode 0 is Context.MODE_PRIVATE; savePreferences opens the same file name, read from a
		// string resource.
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.pref_file), 0); 
							
		config.sound = prefs.getBoolean("sSound", true);
		config.currentHat = prefs.getInt("sCurrentHat", defaultHat);
        config.currentNecklace = prefs.getInt("sCurrentNecklace", defaultNecklace);
        config.currentGlasses = prefs.getInt("sCurrentGlasses", defaultGlasses);
        config.currentEyes = prefs.getInt("sCurrentEyes", defaultEyes);
        config.emoInterval = prefs.getInt("sEmoInterval", defaultEmoInterval);
        config.sleepingMode = prefs.getInt("sSleepingMode", defaultSleepingMode);
        config.currentMewSound = prefs.getInt("sCurrentMewSound", defaultMewSound);
        config.touch = prefs.getBoolean("sTouch", true);
        config.meowing = prefs.getBoolean("sMeowing", false);
        config.currentOtherItem = prefs.getInt("sCurOtherItem", defaultOtherItem);
        config.thoughtClouds = prefs.getBoolean("sTClouds", false);
        config.colorRed = prefs.getInt("sRedColor", defaultRedColor );
        config.colorGreen = prefs.getInt("sGreenColor", defaultGreenColor);
        config.colorBlue = prefs.getInt("sBlueColor", defaultBlueColor);
        config.fireFliesSpeed = prefs.getInt("sFFSpeed", defaultFFSpeed);
        config.activeParticles = prefs.getInt("sFFCount", defaultFFCount);
        config.snowSpeed = prefs.getInt("sSFSpeed", defaultSFSpeed);
        config.snowCount = prefs.getInt("sSFCount", defaultSFCount);
        config.currentBackground = prefs.getInt("sCurrBackground", defaultBackground);
        config.currentPupils = prefs.getInt("sCurPupils", defaultPupils);
        config.ghost = prefs.getBoolean("sGhost", false);
        config.shake = prefs.getBoolean("sShake", false);
        config.xmasLights = prefs.getBoolean("sXmasLights", false);
        config.settingsShortcut = prefs.getBoolean("sSettingsShortcut", true);
        // curAppVersion, buttonPlacement, curSettingsButton and the boolean flags are not covered
        // by clampValues, so they are used as read.
        config.curAppVersion = prefs.getInt("sCurAppVersion", 0);
        config.buttonPlacement = prefs.getInt("sButtonPlacement", 50);
        config.tiltEnabled = prefs.getBoolean("sMovingHead", true);
        config.curSettingsButton = prefs.getInt("mCurSettingsButton", 0);
        config.settingsButtonTransparent = prefs.getBoolean("sSettingsButtonTransparent", false);
        // currentState is stored under the key "mAddBackgrounElements", spelled exactly the same
        // way in savePreferences.
        config.currentState = prefs.getInt("mAddBackgrounElements", 0);
        config.fireFlies = prefs.getBoolean("sFireFlies", true);
        config.unlockedItemCount = prefs.getInt("sUnlockedItemCount", 0);
        
        // Runs after every read, so a stale or hand-edited value, such as an emoInterval of 500,
        // is reset to 60 before other code reads it.
        clampValues();
        
        GameHelper.getInstance().logDebug("mCurPupils" + config.currentPupils);
	}

	// save settings
	public void savePreferences(Activity context) {
		// Writes go through one Editor and land together at commit, which blocks until the file is
		// written.
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.pref_file), 0);
        SharedPreferences.Editor editor = prefs.edit();
        
        editor.putBoolean("sSound", config.sound);
        editor.putInt("sCurrentHat", config.currentHat);
        editor.putInt("sCurrentNecklace", config.currentNecklace);
        editor.putInt("sCurrentGlasses", config.currentGlasses);
        editor.putInt("sCurrentEyes", config.currentEyes);
        editor.putInt("sEmoInterval", config.emoInterval);
        editor.putInt("sSleepingMode", config.sleepingMode);
        editor.putInt("sCurrentMewSound", config.currentMewSound);
        editor.putBoolean("sTouch", config.touch);
        editor.putBoolean("sMeowing", config.meowing);
        editor.putInt("sCurOtherItem", config.currentOtherItem);
        editor.putBoolean("sTClouds", config.thoughtClouds);
        editor.putInt("sRedColor", config.colorRed);
        editor.putInt("sGreenColor", config.colorGreen);
        editor.putInt("sBlueColor", config.colorBlue);
        editor.putInt("sFFSpeed", config.fireFliesSpeed);
        editor.putInt("sFFCount", config.activeParticles);
        editor.putInt("sSFCount", config.snowCount);
        editor.putInt("sSFSpeed", config.snowSpeed);
        editor.putInt("sCurrBackground", config.currentBackground);
        editor.putInt("sCurPupils", config.currentPupils);
        editor.putBoolean("sGhost", config.ghost);
        editor.putBoolean("sShake", config.shake);
        editor.putBoolean("sXmasLights", config.xmasLights);
        editor.putBoolean("sSettingsShortcut", config.settingsShortcut);
        editor.putInt("sCurAppVersion", config.curAppVersion);
        editor.putInt("sButtonPlacement", config.buttonPlacement);
        
        editor.putBoolean("sMovingHead", config.tiltEnabled);
        editor.putInt("mCurSettingsButton", config.curSettingsButton);
        editor.putBoolean("sSettingsButtonTransparent", config.settingsButtonTransparent);
        editor.putInt("mAddBackgrounElements", config.currentState);
        editor.putBoolean("sFireFlies", config.fireFlies);
        
		editor.commit();
	}
	
	// ===========================================================
	// checkPreferences
	// ===========================================================

	// check for invalid values
	public void clampValues() {
		
		// Accepts -1 up to one less than MenuButtons.group0Size; with a size of 6, a stored 6
		// fails and becomes 0.
		if(config.currentHat < -1 
				|| config.currentHat >= MenuButtons.group0Size) {
			
			config.currentHat = defaultHat;
		}
		
		if(config.currentNecklace < -1 
				|| config.currentNecklace >= MenuButtons.group1Size) {
			
			config.currentNecklace = defaultNecklace;
		}
		
		if(config.currentGlasses < -1 
				|| config.currentGlasses >= MenuButtons.group2Size) {
			
			config.currentGlasses = defaultGlasses;
		}
		
		// Accepts 0 to 4, one for each of CatController's five eye sprites.
		if(config.currentEyes < 0 
				|| config.currentEyes > 4) {
			
			config.currentEyes = defaultEyes;
		}
		
		// Out-of-range values go back to the default, not to the nearest bound: 400 becomes 60,
		// not 300.
		if(config.emoInterval < 10 
				|| config.emoInterval > 300) {
			
			config.emoInterval = defaultEmoInterval;
		}

		// The sleeping mode and the mew sound each accept only 0, 1 or 2.
		if(config.sleepingMode < 0 
				|| config.sleepingMode > 2) {
			
			config.sleepingMode = defaultSleepingMode;
		}
		
		if(config.currentMewSound < 0 
				|| config.currentMewSound > 2) {
			
			config.currentMewSound = defaultMewSound;
		}
		
		// Other items use the same -1 lower bound as hat, necklace and glasses, with group4Size as
		// the exclusive upper bound.
		if(config.currentOtherItem < -1 
				|| config.currentOtherItem >= MenuButtons.group4Size) {
			
			config.currentOtherItem = defaultOtherItem;
		}

		// Each color channel accepts 0 to 255 and resets on its own; a red of 300 becomes 200
		// while green and blue keep their values.
		if(config.colorRed < 0 
				|| config.colorRed > 255) {
			
			config.colorRed = defaultRedColor;
		}
		
		if(config.colorGreen < 0 
				|| config.colorGreen > 255) {
			
			config.colorGreen = defaultGreenColor;
		}
		
		if(config.colorBlue < 0 
				|| config.colorBlue > 255) {
			
			config.colorBlue = defaultBlueColor;
		}
		
		// Firefly speed accepts 8 to 40 inclusive and falls back to 25.
		if(config.fireFliesSpeed < 8 
				|| config.fireFliesSpeed > 40) {
			
			config.fireFliesSpeed = defaultFFSpeed;
		}
		
		// The count read from "sFFCount" is capped by Snowfall.particleCount, so it cannot exceed
		// that value.
		if(config.activeParticles < 10 
				|| config.activeParticles > Snowfall.particleCount) {
			
			config.activeParticles = defaultFFCount;
		}
		
		// Snow speed accepts 50 to 150, and the default 90 sits inside that range.
		if(config.snowSpeed < 50 
				|| config.snowSpeed > 150) {
			
			config.snowSpeed = defaultSFSpeed;
		}
		
		// Snowflakes uses snowCount as the loop bound over an array of Snowflakes.particleCount
		// (50) entries. This bound keeps that loop inside the array.
		if(config.snowCount < 10 
				|| config.snowCount > Snowflakes.particleCount) {
			
			config.snowCount = defaultSFCount;
		}
		
		// Backgrounds 0 to 8 are accepted, nine values in all.
		if(config.currentBackground < 0 
				|| config.currentBackground > 8) {
			
			config.currentBackground = defaultBackground;
		}
		
		// Unlike hat, necklace, glasses and other item, pupils have a lower bound of 0, so -1
		// resets to 0.
		if(config.currentPupils < 0 
				|| config.currentPupils >= MenuButtons.group3Size) {
			
			config.currentPupils = defaultPupils;
		}
	}
}
