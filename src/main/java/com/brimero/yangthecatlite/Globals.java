/*
 * Holds one process-wide store of settings, screen size, scene layers and texture lists, which the
 * scene classes reach through getInst and read or write directly.
 */
package com.brimero.yangthecatlite;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;

public class Globals {
    private static Globals instance;
    
    /**
     * Synchronized so concurrent first calls cannot create two instances; with the private
     * constructor, this is the only way to obtain one.
     */
    public static synchronized Globals getInst() {
        if(null == instance) {
       		instance = new Globals();
        }
        return instance;
    }
    
	// SETTINGS //////////////////////////////////////////////////////////////
	boolean mLandScape, mTClouds, mFireFlies,
			mSettingsButtonTransparent,
			mSound, mTouch, mMovingHead, mShake, mSettingsShortcut,
			mXmasLights, mGhost;
	int mAddBackgrounElements, mButtonPlacement, mCurSettingsButton;
    static boolean hideButtonSetWallpaper = false;
	int mSnowCount;
	int mSnowSpeed;
	/**
	 * Must stay at or below FireFlies.FIREFLY_MAX_COUNT, since FireFlies loops up to this count
	 * over its fixed array.
	 */
	int mFireFliesCount;
	int mFireFliesSpeed;
	int mTime;
	int mEmoInterval;
	int mSleepingMode;
	int mCurrentHat;
	int mCurrentNecklace;
	int mCurrentGlasses;
	int mCurrentEyes;
	int mCurrentMewSound;
	int mCurAppVersion;
	int mCurPupils;
	int mCurrBackground;
	int mCameraX, mCameraY;
	int NEW_APP_VERSION;
	boolean mMeowing;
	/**
	 * Color channels in 0 to 255; FireFlies divides them by 255 for its sprite tint.
	 */
	int mRedColor, mGreenColor, mBlueColor;
    float mTouchXFactor, mTouchYFactor;
    int mCurOtherItem;

	String APP_VERSION_NAME = new String();

	// DEVICE SCREEN /////////////////////////////////////////////////////////
	float SCREEN_WIDTH = 480;
	float SCREEN_HEIGHT = 800;

	// GENERAL ///////////////////////////////////////////////////////////////
	int adChoise = 0;
	Font mFont;
	
	// SCENE RELATED /////////////////////////////////////////////////////////
	MainScene mMainScene;
	/**
	 * Multiplier for every per-update step in the animation classes; raising it speeds them all up
	 * in proportion.
	 */
	float mFPSFactor = 0.1f;
	Entity mForegroundLayer1, mForegroundLayer2;
	Entity mMidleLayer1, mMidleLayer2, mMidleLayer3;
	Entity mBackgroundLayer;
	/**
	 * Looked up by index (list0: fireflies 17, head 32, sad eye shadows 9, whiskers 39, hearts 33;
	 * list1: ghost 31), so the load order must be kept.
	 */
	ArrayList<TextureRegion> mTexRegionList0 = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> mTexRegionList1 = new ArrayList<TextureRegion>();
	
	/**
	 * Vertical offset of the head; Head writes it every update and both head containers follow it.
	 */
	float headY = 0f;
	float mWindSpeed = 0.5f;
	/**
	 * eyesCurTargetX is where Head turns when there has been no recent finger movement.
	 */
	float eyesCurTargetX, eyesCurTargetY;
	
	int NONE = 0;
	int SNOW = 1;
	int LEAVES = 2;
	int SAKURA = 3;
	
	Sprite spriteHead;

	private Globals() {}

}
