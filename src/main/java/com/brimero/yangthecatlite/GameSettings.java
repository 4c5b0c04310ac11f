package com.brimero.yangthecatlite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton that copies stored settings into the shared GameState and writes them back. GameState
 * field names differ from the preference keys, so the key string alone ties a field to its stored
 * entry.
 */
public class GameSettings {
	
	// ===========================================================
	// Constants
	// ===========================================================
	// default values when failed to read from shared prefs
	private final int defaultHat = 0;
	private final int defaultNecklace = 0;
	/**
	 * -1 equals the lower bound clampValues accepts for this slot, so the default passes
	 * validation.
	 */
	private final int defaultGlasses = -1;
	private final int defaultEyes = 0;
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
		
		// Loading overwrites fields of the GameState singleton in place, so every holder of
		// GameState sees the new values.
		this.config = GameState.getInstance();
		
	}
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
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
		// Mode 0 is Context.MODE_PRIVATE. The file name comes from a string resource, so load and
		// save stay on the same file only while both read that resource.
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.pref_file), 0); 
							
		config.paused = prefs.getBoolean("sSound", true);
		config.frameCount = prefs.getInt("sCurrentHat", defaultHat);
        config.hits = prefs.getInt("sCurrentNecklace", defaultNecklace);
        config.misses = prefs.getInt("sCurrentGlasses", defaultGlasses);
        config.combo = prefs.getInt("sCurrentEyes", defaultEyes);
        config.maxCombo = prefs.getInt("sEmoInterval", defaultEmoInterval);
        config.level = prefs.getInt("sSleepingMode", defaultSleepingMode);
        config.clickSound = prefs.getInt("sCurrentMewSound", defaultMewSound);
        config.soundOn = prefs.getBoolean("sTouch", true);
        config.musicOn = prefs.getBoolean("sMeowing", false);
        config.bestScore = prefs.getInt("sCurOtherItem", defaultOtherItem);
        config.vibrate = prefs.getBoolean("sTClouds", false);
        config.colorRed = prefs.getInt("sRedColor", defaultRedColor );
        config.colorGreen = prefs.getInt("sGreenColor", defaultGreenColor);
        config.colorBlue = prefs.getInt("sBlueColor", defaultBlueColor);
        config.speedBoost = prefs.getInt("sFFSpeed", defaultFFSpeed);
        config.activeParticles = prefs.getInt("sFFCount", defaultFFCount);
        config.maxParticles = prefs.getInt("sSFSpeed", defaultSFSpeed);
        config.minParticles = prefs.getInt("sSFCount", defaultSFCount);
        config.windDirection = prefs.getInt("sCurrBackground", defaultBackground);
        config.windStrength = prefs.getInt("sCurPupils", defaultPupils);
        config.introVisible = prefs.getBoolean("sGhost", false);
        config.gameOver = prefs.getBoolean("sShake", false);
        config.darkMode = prefs.getBoolean("sXmasLights", false);
        config.needsRefresh = prefs.getBoolean("sSettingsShortcut", true);
        // The keys from here on get literal defaults (0, 50, true, false) and clampValues never
        // checks them.
        config.lastSetting = prefs.getInt("sCurAppVersion", 0);
        config.settingIndex = prefs.getInt("sButtonPlacement", 50);
        config.tiltEnabled = prefs.getBoolean("sMovingHead", true);
        config.wallpaperIndex = prefs.getInt("mCurSettingsButton", 0);
        config.loaded = prefs.getBoolean("sSettingsButtonTransparent", false);
        config.currentState = prefs.getInt("mAddBackgrounElements", 0);
        config.effectsEnabled = prefs.getBoolean("sFireFlies", true);
        config.previousState = prefs.getInt("sUnlockedItemCount", 0);
        
        // Runs after every field is read. An out-of-range value is replaced by its default, not
        // pulled to the nearest bound.
        clampValues();
        
        GameHelper.getInstance().logDebug("mCurPupils" + config.windStrength);
	}

	// save settings
	public void savePreferences(Activity context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.pref_file), 0);
        SharedPreferences.Editor editor = prefs.edit();
        
        editor.putBoolean("sSound", config.paused);
        editor.putInt("sCurrentHat", config.frameCount);
        editor.putInt("sCurrentNecklace", config.hits);
        editor.putInt("sCurrentGlasses", config.misses);
        editor.putInt("sCurrentEyes", config.combo);
        editor.putInt("sEmoInterval", config.maxCombo);
        editor.putInt("sSleepingMode", config.level);
        editor.putInt("sCurrentMewSound", config.clickSound);
        editor.putBoolean("sTouch", config.soundOn);
        editor.putBoolean("sMeowing", config.musicOn);
        editor.putInt("sCurOtherItem", config.bestScore);
        editor.putBoolean("sTClouds", config.vibrate);
        editor.putInt("sRedColor", config.colorRed);
        editor.putInt("sGreenColor", config.colorGreen);
        editor.putInt("sBlueColor", config.colorBlue);
        editor.putInt("sFFSpeed", config.speedBoost);
        editor.putInt("sFFCount", config.activeParticles);
        // Order inside one editor does not matter; only the key decides where each value is
        // stored.
        editor.putInt("sSFCount", config.minParticles);
        editor.putInt("sSFSpeed", config.maxParticles);
        editor.putInt("sCurrBackground", config.windDirection);
        editor.putInt("sCurPupils", config.windStrength);
        editor.putBoolean("sGhost", config.introVisible);
        editor.putBoolean("sShake", config.gameOver);
        editor.putBoolean("sXmasLights", config.darkMode);
        editor.putBoolean("sSettingsShortcut", config.needsRefresh);
        editor.putInt("sCurAppVersion", config.lastSetting);
        editor.putInt("sButtonPlacement", config.settingIndex);
        
        editor.putBoolean("sMovingHead", config.tiltEnabled);
        editor.putInt("mCurSettingsButton", config.wallpaperIndex);
        editor.putBoolean("sSettingsButtonTransparent", config.loaded);
        editor.putInt("mAddBackgrounElements", config.currentState);
        editor.putBoolean("sFireFlies", config.effectsEnabled);
        
		// commit() writes synchronously and blocks the caller until the file is stored.
		editor.commit();
	}
	
	// ===========================================================
	// checkPreferences
	// ===========================================================

	// check for invalid values
	public void clampValues() {
		
		if(config.frameCount < -1 
				|| config.frameCount >= MenuButtons.group0Size) {
			
			config.frameCount = defaultHat;
		}
		
		if(config.hits < -1 
				|| config.hits >= MenuButtons.group1Size) {
			
			config.hits = defaultNecklace;
		}
		
		if(config.misses < -1 
				|| config.misses >= MenuButtons.group2Size) {
			
			config.misses = defaultGlasses;
		}
		
		// Accepts 0 to 4, one for each of CatController's five eye sprites.
		if(config.combo < 0 
				|| config.combo > 4) {
			
			config.combo = defaultEyes;
		}
		
		// Interval must be 10 to 300; the default is 60.
		if(config.maxCombo < 10 
				|| config.maxCombo > 300) {
			
			config.maxCombo = defaultEmoInterval;
		}

		if(config.level < 0 
				|| config.level > 2) {
			
			config.level = defaultSleepingMode;
		}
		
		if(config.clickSound < 0 
				|| config.clickSound > 2) {
			
			config.clickSound = defaultMewSound;
		}
		
		if(config.bestScore < -1 
				|| config.bestScore >= MenuButtons.group4Size) {
			
			config.bestScore = defaultOtherItem;
		}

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
		
		if(config.speedBoost < 8 
				|| config.speedBoost > 40) {
			
			config.speedBoost = defaultFFSpeed;
		}
		
		// The upper bound follows Snowfall.particleCount, so changing that count changes which
		// stored values survive.
		if(config.activeParticles < 10 
				|| config.activeParticles > Snowfall.particleCount) {
			
			config.activeParticles = defaultFFCount;
		}
		
		if(config.maxParticles < 50 
				|| config.maxParticles > 150) {
			
			config.maxParticles = defaultSFSpeed;
		}
		
		// Snowflakes uses minParticles as the loop bound over an array of Snowflakes.particleCount
		// (50) entries. This bound keeps that loop inside the array.
		if(config.minParticles < 10 
				|| config.minParticles > Snowflakes.particleCount) {
			
			config.minParticles = defaultSFCount;
		}
		
		if(config.windDirection < 0 
				|| config.windDirection > 8) {
			
			config.windDirection = defaultBackground;
		}
		
		if(config.windStrength < 0 
				|| config.windStrength >= MenuButtons.group3Size) {
			
			config.windStrength = defaultPupils;
		}
	}
}
