package com.brimero.yangthecatlite;

import android.opengl.GLES20;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Singleton holding two alternative settings buttons plus a new-item indicator. curSettingsButton
 * picks which button is active.
 */
public class HudButtons {
	
	// ===========================================================
	// Constants
	// ===========================================================
	
	// the only instance of this class will be created lazily when needed 
	private static HudButtons instance;
	/**
	 * curSettingsButton indexes this array. It is stored without a range check, so it must be 0 or
	 * 1.
	 */
	private final int buttonCount = 2;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private GameState config;
	Sprite indicator;
	
	Status status;
	
	public TouchButton[] buttons;
	
	private float pulseScale;
	private int pulseDirection;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	// constructor is private
	private HudButtons() {
		
		this.config = GameState.getInstance();
		this.status = Status.getInst();
		
		buttons = new TouchButton[buttonCount];
		
		pulseScale = 1.0f;
		pulseDirection = 1;
	}
	
	// return instance (singleton)
	public static synchronized HudButtons getInstance() {
		if (HudButtons.instance == null) {
			HudButtons.instance = new HudButtons();
		}
		return HudButtons.instance;
	}

	// ===========================================================
	// Set up
	// ===========================================================

	// create all buttons and add them to scene
	public void createButtons(VertexBufferObjectManager vbom) {
		// settings button, first style
		buttons[0] = 
				new TouchButton(10, 50, GameState.getInstance().spriteTextures.get(34), this.config.layerOverlay, vbom);
		// Standard alpha blending: the source is weighted by its alpha and the destination by one
		// minus that alpha.
		buttons[0].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// settings button, second style
		buttons[1] = 
				new TouchButton(10, 50, GameState.getInstance().textures.get(41), this.config.layerOverlay, vbom);
		buttons[1].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// new item indicator
		indicator = new Sprite(10, 50, config.spriteTextures.get(42), vbom);
		config.layerOverlay.attachChild(indicator);
	}

	// ===========================================================
	// Buttons state
	// ===========================================================

	// update button location
	public void updateLayout() {
		
		// The null checks let this run before createButtons. updateVisibility has no such checks
		// and must run after it.
		if(buttons[0] != null){
			buttons[0].moveTo(5 - config.pageIndex, config.buttonPlacement + config.pageCount);
		}
		
		if(buttons[1] != null){
			buttons[1].moveTo(5 - config.pageIndex, config.buttonPlacement + config.pageCount);
		}

		// update indicator location
		if (buttons[0] != null) {
			// The indicator follows buttons[0] with an offset of 60 on the second coordinate, even
			// when buttons[1] is the active one.
			indicator.setPosition(buttons[0].getX(), buttons[0].getY() + 60);
		}
	}
	
	// updates buttons visibility
	public void updateVisibility() {
		
		// hide buttons initially
		for (int i = 0; i < buttonCount; i++) {
			buttons[i].setVisible(false);
		}
		
		// show the selected button if the shortcut is enabled
		if (config.settingsShortcut) {
			// Only the selected button can become visible, and only while settingsShortcut is true.
			buttons[config.curSettingsButton].setVisible(true);
		}
		
		if(config.settingsButtonTransparent){
			// settingsButtonTransparent chooses 0.3 instead of 1.0, for the selected button only.
			buttons[config.curSettingsButton].setAlpha(0.3f);
		} else {
			buttons[config.curSettingsButton].setAlpha(1.0f);
		} 
		
		buttons[0].moveTo(5 - config.pageIndex, config.buttonPlacement + config.pageCount);
		buttons[1].moveTo(5 - config.pageIndex, config.buttonPlacement + config.pageCount);

		// update indicator location
		indicator.setPosition(buttons[0].getX(), buttons[0].getY() + 60);
	}
	
	// update button scale
	private void pulse() {
		
		// The scale bounces between about 0.9 and 1.1 and can pass a limit by one frame's step
		// before turning. At rate 1 per unit of deltaTime, one sweep takes about 0.2 units.
		if (pulseScale > 1.1f) {pulseDirection = -1;}
		
		if (pulseScale < 0.9f) {pulseDirection = 1;}
		
		// scale up or down depending on direction
		pulseScale += config.deltaTime * pulseDirection; 
		
		buttons[config.curSettingsButton].setScale(pulseScale);
	}
	
	// check for user interaction
	public void updateHud() {
		
		// reset previous touch
		status.mOnSettingButton = false;
		
		// pulse the selected button while the setting differs from the selected item
		if (config.curAppVersion != config.newAppVersion){
			// Pulses only while curAppVersion differs from newAppVersion.
			pulse();
		}
		
		// check whether the selected button was released
		if (buttons[config.curSettingsButton].checkRelease()) {
			
			// flag the touch
			status.mOnSettingButton = true;
		}
		
		// hide indicator
		indicator.setVisible(false);
		
		// unhide indicator symbol if needed
		if (config.settingsShortcut && config.curAppVersion != config.newAppVersion) {
			// Shown only when the shortcut is enabled and the setting differs from the selected
			// item.
			indicator.setVisible(true);
		}
	}
}
