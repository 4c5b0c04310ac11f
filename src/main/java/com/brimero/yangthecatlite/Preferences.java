/*
 * Singleton that copies user settings between a private SharedPreferences file and the shared
 * Globals fields. load reads each key with a fallback default, then calls checkValues so that
 * out-of-range stored numbers are replaced before anything uses them. save writes the same keys
 * back from Globals. The key strings must match exactly between load and save, including the two
 * keys that start with "m" rather than "s".
 */
package com.brimero.yangthecatlite;

import android.app.Activity;
import android.content.SharedPreferences;

import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;

public class Preferences {

	/**
	 * Fallbacks used both when a key is absent and when checkValues rejects a stored value.
	 * Glasses and other item default to -1, while hat and necklace default to 0.
	 */
	final private int    DEF_HAT            	= 0;
	final private int    DEF_NECKLACE      	= 0;
	final private int    DEF_GLASSES		   	= -1;
	final private int    DEF_EYES		   	= 0;
	final private int    DEF_EMO_INTERVAL		= 60;
	final private int    DEF_SLEEP_MODE			= 1;
	final private int    DEF_MEOW_SOUND			= 0;
	final private int    DEF_OTHER_ITEM			= -1;
	final private int    DEF_RED_COLOR			= 200;
	final private int    DEF_GREEN_COLOR		= 200;
	final private int    DEF_BLUE_COLOR			= 255;
	final private int    DEF_FF_SPEED			= 25;
	final private int    DEF_FF_COUNT			= 30;
	final private int    DEF_SNOW_SPEED			= 90;
	final private int    DEF_SNOW_COUNT			= 30;
	final private int    DEF_BACKGROUND			= 0;
	final private int    DEF_PUPILS				= 0;
	
	private Globals globals = Globals.getInst();
	
	private static Preferences instance;

	private Preferences(){}
	
	/**
	 * Creates the instance lazily on first call; synchronized so concurrent first calls cannot
	 * build two.
	 */
	public static synchronized Preferences getInst(){
		if (instance == null){
			instance = new Preferences();
		}
		return instance;
	}
	
	public void load(BaseLiveWallpaperService pAactivity){
		// Uses the same file name and MODE_PRIVATE as save, so the wallpaper service reads what
		// the settings activity wrote.
		SharedPreferences pref = pAactivity.getSharedPreferences( pAactivity.getString(R.string.app_preferences), BaseLiveWallpaperService.MODE_PRIVATE );

		globals.mSound          = pref.getBoolean("sSound", true);
		
		globals.mCurrentHat   = pref.getInt("sCurrentHat", DEF_HAT);
		globals.mCurrentNecklace   = pref.getInt("sCurrentNecklace", DEF_NECKLACE);
		globals.mCurrentGlasses   = pref.getInt("sCurrentGlasses", DEF_GLASSES);
		globals.mCurrentEyes   = pref.getInt("sCurrentEyes", DEF_EYES);
		globals.mEmoInterval   = pref.getInt("sEmoInterval", DEF_EMO_INTERVAL);
		globals.mSleepingMode   = pref.getInt("sSleepingMode", DEF_SLEEP_MODE);
		globals.mCurrentMewSound   = pref.getInt("sCurrentMewSound", DEF_MEOW_SOUND);
		globals.mTouch		   = pref.getBoolean("sTouch", true);
		globals.mMeowing        = pref.getBoolean("sMeowing", false);
		globals.mCurOtherItem = pref.getInt("sCurOtherItem", DEF_OTHER_ITEM);
		
		globals.mTClouds        = pref.getBoolean("sTClouds", false);
		
		
		
		globals.mRedColor  = pref.getInt("sRedColor", DEF_RED_COLOR);
		globals.mGreenColor   = pref.getInt("sGreenColor", DEF_GREEN_COLOR);
		globals.mBlueColor   = pref.getInt("sBlueColor", DEF_BLUE_COLOR);
		globals.mFireFliesSpeed   = pref.getInt("sFFSpeed", DEF_FF_SPEED);
		globals.mFireFliesCount   = pref.getInt("sFFCount", DEF_FF_COUNT);
		globals.mSnowSpeed   = pref.getInt("sSFSpeed", DEF_SNOW_SPEED);
		globals.mSnowCount   = pref.getInt("sSFCount", DEF_SNOW_COUNT);
		globals.mCurrBackground   = pref.getInt("sCurrBackground", DEF_BACKGROUND);
		
		globals.mCurPupils   = pref.getInt("sCurPupils", DEF_PUPILS);
		
		globals.mGhost        = pref.getBoolean("sGhost", false);
		globals.mShake        = pref.getBoolean("sShake", false);
	
		globals.mXmasLights        = pref.getBoolean("sXmasLights", false);
		globals.mSettingsShortcut        = pref.getBoolean("sSettingsShortcut", true);
		globals.mCurAppVersion        = pref.getInt("sCurAppVersion", 0);
		// A few keys carry inline defaults rather than DEF_ constants, such as 120 here and -1 for
		// mAddBackgrounElements; checkValues does not range-check them.
		globals.mButtonPlacement        = pref.getInt("sButtonPlacement", 120);
		globals.mMovingHead        = pref.getBoolean("sMovingHead", true);
		globals.mCurSettingsButton        = pref.getInt("mCurSettingsButton", 0);
		globals.mSettingsButtonTransparent        = pref.getBoolean("sSettingsButtonTransparent", false);
		globals.mAddBackgrounElements        = pref.getInt("mAddBackgrounElements", -1);
		globals.mFireFlies        = pref.getBoolean("sFireFlies", true);
		
		
		
	
		// Must follow all the reads, since it inspects the freshly loaded Globals values.
		checkValues();
		
		// Logs the pupil index after validation, so it shows the corrected value.
		Utils.getInst().log("mCurPupils"+globals.mCurPupils);

	}
	
	public void save(Activity pAactivity){
		// The editor gathers every put and applies none until commit at the end.
		SharedPreferences settings = pAactivity.getSharedPreferences(pAactivity.getString(R.string.app_preferences), Activity.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();

	    editor.putBoolean("sSound", globals.mSound);
	    
	    editor.putInt("sCurrentHat", globals.mCurrentHat);
	    editor.putInt("sCurrentNecklace", globals.mCurrentNecklace);
	    editor.putInt("sCurrentGlasses", globals.mCurrentGlasses);
	    editor.putInt("sCurrentEyes", globals.mCurrentEyes);
	    editor.putInt("sEmoInterval", globals.mEmoInterval);
	    editor.putInt("sSleepingMode", globals.mSleepingMode);
	    editor.putInt("sCurrentMewSound", globals.mCurrentMewSound);
	    editor.putBoolean("sTouch", globals.mTouch);
	    editor.putBoolean("sMeowing", globals.mMeowing);
	    editor.putInt("sCurOtherItem", globals.mCurOtherItem);
	    editor.putBoolean("sTClouds", globals.mTClouds);
	    
	    editor.putInt("sRedColor", globals.mRedColor);
	    editor.putInt("sGreenColor", globals.mGreenColor);
	    editor.putInt("sBlueColor", globals.mBlueColor);
	    editor.putInt("sFFSpeed", globals.mFireFliesSpeed);
	    editor.putInt("sFFCount", globals.mFireFliesCount);
	    
	    editor.putInt("sSFCount", globals.mSnowCount);
	    editor.putInt("sSFSpeed", globals.mSnowSpeed);
	    editor.putInt("sCurrBackground", globals.mCurrBackground);
	    
	    editor.putInt("sCurPupils", globals.mCurPupils);
	    
	    editor.putBoolean("sGhost", globals.mGhost);
	    editor.putBoolean("sShake", globals.mShake);
	    editor.putBoolean("sXmasLights", globals.mXmasLights);
	    editor.putBoolean("sSettingsShortcut", globals.mSettingsShortcut);
	    editor.putInt("sCurAppVersion", globals.mCurAppVersion);
	    editor.putInt("sButtonPlacement", globals.mButtonPlacement);
	    editor.putBoolean("sMovingHead", globals.mMovingHead);
	    editor.putInt("mCurSettingsButton", globals.mCurSettingsButton);
	    editor.putBoolean("sSettingsButtonTransparent", globals.mSettingsButtonTransparent);
	    editor.putInt("mAddBackgrounElements", globals.mAddBackgrounElements);
	    editor.putBoolean("sFireFlies", globals.mFireFlies);
	    
	    // commit writes to storage before returning.
	    editor.commit();

	}
	
	/**
	 * Replaces each out-of-range value with its default rather than clamping it to the nearest
	 * bound. For example, an emotion interval of 5 or 400 both become 60, and a red value of 300
	 * becomes 200. Boolean settings and the inline-defaulted integers are not checked here.
	 */
	public void checkValues(){
		// Accessory indices accept -1 (none) up to one below the count.
		if(globals.mCurrentHat < -1 || globals.mCurrentHat >= Accessories.HAT_COUNT ){
			globals.mCurrentHat = DEF_HAT;
		}
		if(globals.mCurrentNecklace < -1 || globals.mCurrentNecklace >= Accessories.NECKLES_COUNT ){
			globals.mCurrentNecklace = DEF_NECKLACE;
		}
		if(globals.mCurrentGlasses < -1 || globals.mCurrentGlasses >= Accessories.GLASSES_COUNT ){
			globals.mCurrentGlasses = DEF_GLASSES;
		}
		// Eyes accept 0 through 4.
		if(globals.mCurrentEyes < 0 || globals.mCurrentEyes > 4 ){
			globals.mCurrentEyes = DEF_EYES;
		}
		// Valid emotion interval is 10 to 300 inclusive.
		if(globals.mEmoInterval < 10 || globals.mEmoInterval > 300 ){
			globals.mEmoInterval = DEF_EMO_INTERVAL;
		}
		// Sleeping mode and mew sound each accept only 0, 1 or 2.
		if(globals.mSleepingMode < 0 || globals.mSleepingMode > 2 ){
			globals.mSleepingMode = DEF_SLEEP_MODE;
		}
		if(globals.mCurrentMewSound < 0 || globals.mCurrentMewSound > 2 ){
			globals.mCurrentMewSound = DEF_MEOW_SOUND;
		}
		if( globals.mCurOtherItem < -1 || globals.mCurOtherItem >= Accessories.OTHERS_COUNT ){
			globals.mCurOtherItem = DEF_OTHER_ITEM;
		}
		// Each colour channel must fit 0 to 255.
		if( globals.mRedColor < 0 || globals.mRedColor > 255 ){
			globals.mRedColor = DEF_RED_COLOR;
		}
		if( globals.mGreenColor < 0 || globals.mGreenColor > 255 ){
			globals.mGreenColor = DEF_GREEN_COLOR;
		}
		if( globals.mBlueColor < 0 || globals.mBlueColor > 255 ){
			globals.mBlueColor = DEF_BLUE_COLOR;
		}
		// Firefly speed accepts 8 to 40, and firefly count accepts 10 up to
		// FireFlies.FIREFLY_MAX_COUNT.
		if( globals.mFireFliesSpeed < 8 || globals.mFireFliesSpeed > 40 ){
			globals.mFireFliesSpeed = DEF_FF_SPEED;
		}
		if( globals.mFireFliesCount < 10 || globals.mFireFliesCount > FireFlies.FIREFLY_MAX_COUNT ){
			globals.mFireFliesCount = DEF_FF_COUNT;
		}
		// Snow speed accepts 50 to 150, and snow count accepts 10 up to Snow.SNOWFLAKE_MAX_COUNT.
		if( globals.mSnowSpeed < 50 || globals.mSnowSpeed > 150 ){
			globals.mSnowSpeed = DEF_SNOW_SPEED;
		}
		if( globals.mSnowCount < 10 || globals.mSnowCount > Snow.SNOWFLAKE_MAX_COUNT ){
			globals.mSnowCount = DEF_SNOW_COUNT;
		}
		
		// Backgrounds accept 0 through 8.
		if( globals.mCurrBackground < 0 || globals.mCurrBackground>8 ){
			globals.mCurrBackground = DEF_BACKGROUND;
		}
		if( globals.mCurPupils < 0 || globals.mCurPupils >= Accessories.PUPILS_COUNT ){
			globals.mCurPupils = DEF_PUPILS;
		}
		
	}


}
