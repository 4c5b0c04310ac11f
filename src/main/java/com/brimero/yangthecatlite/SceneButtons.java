/*
 * Manages the settings shortcut button and a "new" badge sprite on the second foreground layer
 * through a single shared instance. Two ButtonSprite variants share one position, and
 * globals.mCurSettingsButton picks which one is shown, pulsed and polled. addToScene must run
 * before set, setByScreenOrientation or update. set hides both variants and then shows the chosen
 * one with its alpha. Each frame, update clears and re-raises Status.mOnSettingButton, and while
 * the stored app version differs from NEW_APP_VERSION it pulses the button and shows the badge.
 */
package com.brimero.yangthecatlite;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SceneButtons
{
	private static SceneButtons instance;

	private Globals globals;
	/**
	 * Shared Status instance; update writes mOnSettingButton here for other code to read.
	 */
	Status 		 mStatus;

	private final int SETTINGS_BUTTON_COUNT = 2;

	public  ButtonSprite[]	mSpriteSettingsButton;
	Sprite			mSpriteNew;

	/**
	 * Current pulse scale, kept around 0.9 to 1.1; mPulseUp is the +1 or -1 direction of change.
	 */
	private float	mSSButtonSCale;
	private int 	mPulseUp;
	
	
	private SceneButtons()
	{
		globals = Globals.getInst();
		mStatus = Status.getInst();

		mSpriteSettingsButton = new ButtonSprite[SETTINGS_BUTTON_COUNT];
		mSSButtonSCale = 1.0f;
		mPulseUp = 1;
	}

	//================================================================================================//
	// Gets an instance of this singleton
	//================================================================================================//
	public static synchronized SceneButtons getInst()
	{
		// Created lazily on first call; the method is synchronized, so concurrent first calls
		// receive the same instance.
		if (instance == null)
		{
			instance = new SceneButtons();
		}

		return instance;
	}

	//================================================================================================//
	// Create settings buttons
	//================================================================================================//	 
	/** Called on game start */
	public void addToScene(final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		//add settings button to scene
		mSpriteSettingsButton[0] = new ButtonSprite(10, 80, Globals.getInst().mTexRegionList1.get(34), globals.mForegroundLayer2, pVertexBufferObjectManager);
		// Standard alpha blending, so the 0.3 alpha set for the transparent option renders as
		// translucent.
		mSpriteSettingsButton[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mSpriteSettingsButton[1] = new ButtonSprite(10, 80, Globals.getInst().mTexRegionList0.get(41), globals.mForegroundLayer2, pVertexBufferObjectManager);
		mSpriteSettingsButton[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The badge starts at fixed coordinates until set or setByScreenOrientation moves it 60
		// units below button 0.
		mSpriteNew = new Sprite(10, 50, Globals.getInst().mTexRegionList1.get(42), pVertexBufferObjectManager);
		Globals.getInst().mForegroundLayer2.attachChild(mSpriteNew);
	}

	public void setByScreenOrientation()
	{
		if (mSpriteSettingsButton[0] != null)
		{
		// X subtracts the camera X offset and Y adds the placement plus camera Y offset; both
		// variants get identical positions, so switching variant does not move the button.
		mSpriteSettingsButton[0].setButtonPosition(5 - Globals.getInst().mCameraX, Globals.getInst().mButtonPlacement + Globals.getInst().mCameraY);
		}
		
		if (mSpriteSettingsButton [1] != null)
		{
		mSpriteSettingsButton[1].setButtonPosition(5 - Globals.getInst().mCameraX, Globals.getInst().mButtonPlacement + Globals.getInst().mCameraY);
		}
		// Badge placement reads button 0's position, so it is skipped until addToScene has created
		// that button.
		if (mSpriteSettingsButton[0] != null)
		{
		mSpriteNew.setPosition(mSpriteSettingsButton[0].getX(), mSpriteSettingsButton[0].getY() + 60);
		}
	}
	//================================================================================================//
	// Prepare settings buttons for Game scene
	//================================================================================================//
	/** Called on level start */
	public void set()
	{
		if (mSpriteSettingsButton == null)
		{
			Utils.getInst().log("APP NOT LAUNCHED, RETURN!!!!!");
		}
		else
		{
		//turn off menu buttons
		for (int i=0; i<SETTINGS_BUTTON_COUNT; i++)
		{
			// Both variants are hidden first so that only the one indexed by mCurSettingsButton
			// can end up visible; that index must be 0 or 1.
			mSpriteSettingsButton[i].setVisible(false);
		}
		
		if (Globals.getInst().mSettingsShortcut) //if settings button turned on
		{
			//turn on setting button
			mSpriteSettingsButton[Globals.getInst().mCurSettingsButton].setVisible(true);
		}
		
		// Alpha is applied to the current variant even when the shortcut is off, so it is already
		// correct if the shortcut is later turned on.
		if (Globals.getInst().mSettingsButtonTransparent) //settings buttons is transparent
		{
			mSpriteSettingsButton[Globals.getInst().mCurSettingsButton].setAlpha(0.3f);
		}
		else
		{
			mSpriteSettingsButton[Globals.getInst().mCurSettingsButton].setAlpha(1.0f);
		}

		// Both variants are repositioned here as well, so the button follows camera and placement
		// changes made between levels.
		mSpriteSettingsButton[0].setButtonPosition(5 - Globals.getInst().mCameraX, Globals.getInst().mButtonPlacement + Globals.getInst().mCameraY);
		mSpriteSettingsButton[1].setButtonPosition(5 - Globals.getInst().mCameraX, Globals.getInst().mButtonPlacement + Globals.getInst().mCameraY);
		mSpriteNew.setPosition(mSpriteSettingsButton[0].getX(), mSpriteSettingsButton[0].getY() + 60);
	  }
	}

	
	//================================================================================================//
	// Update Settings Button
	//================================================================================================//
	private void ssButtonPulsing()
	{
		// Each call adds the frame factor in the current direction, and the direction flips only
		// once the scale has passed 1.1 or 0.9; for example 1.095 + 0.016 = 1.111, and the next
		// call starts shrinking.
		if (mSSButtonSCale > 1.1f) mPulseUp = -1;
		if (mSSButtonSCale < 0.9f) mPulseUp = 1;
		mSSButtonSCale += Globals.getInst().mFPSFactor * mPulseUp;
		mSpriteSettingsButton[globals.mCurSettingsButton].setScale(mSSButtonSCale);
	}
	
	public void update()
	{
		//set init false
		Status.getInst().mOnSettingButton = false;

		//make pulsing Settings button if it's new version
		if (globals.mCurAppVersion != globals.NEW_APP_VERSION) ssButtonPulsing();
	
		//SETTINGS BUTTON
		if (mSpriteSettingsButton[Globals.getInst().mCurSettingsButton].OnButtonUp())
		{
			mStatus.mOnSettingButton = true; //button was pressed
		}

		// Hidden and then conditionally re-shown, so the badge disappears as soon as either the
		// shortcut is off or the versions match.
		mSpriteNew.setVisible(false);
		if ((globals.mSettingsShortcut) && (globals.mCurAppVersion != globals.NEW_APP_VERSION)) mSpriteNew.setVisible(true);
	}
}
