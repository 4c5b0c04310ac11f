/*
 * Holds one shared instance of the wallpaper's textures, scene layers, settings, state codes and
 * per-frame values. The other classes read and write these package-private fields directly.
 */
package com.brimero.yangthecatlite;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;

public class GameState {
private static GameState instance = null;

	boolean initialized;
	boolean tiltEnabled;
// Textures
	String appVersionName = "";
	ArrayList<TextureRegion> textures = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> spriteTextures = new ArrayList<TextureRegion>();
	Font font;

// Wallpaper Scenes
	Entity layerSky;
	Entity layerHills;
	Entity layerBackground;
	Entity layerForeground;
	Entity layerSprites;
	Entity layerOverlay;	

// states
	int stateNone = 0;
	int stateStart = 1;
	int statePlaying = 2;
	int stateOver = 3;
	int currentState;
	int unlockedItemCount;
	
//wallpaper dimensions
	float screenWidth = 480;
	/**
	 * FlyingBirds and Snowfall take their random positions from these; they default to 480 by 800.
	 */
	float screenHeight = 800;

// Intro Sprite
	boolean ghost;

	int currentEyes;
	int emoInterval;
	
	boolean shake;
	
// Cat sprite
	Sprite headSprite;
	
	int sceneIndex = 0;
	
// Timing
	int currentHat;
	/**
	 * Starts at 0.1 and is overwritten with the engine's elapsed seconds at the start of each
	 * frame.
	 */
	float deltaTime = 0.1f;
	
	boolean fireFlies;
	
// Particles Count variables
	int  activeParticles;
	int  snowSpeed;
	int  snowCount;
	
	int  currentBackground;
	int  currentPupils;
	boolean  xmasLights;
	
// Scrolling screen
	float  scrollOffset = 0;
	
	int  sleepingMode;
	int  currentNecklace;
	int  currentGlasses;
	int hour;	
	int currentOtherItem;
	boolean sound;
	int currentMewSound;
	boolean touch;
	boolean thoughtClouds;
	boolean meowing;
	boolean settingsShortcut;
	int  curAppVersion;
	int pageIndex;
	int pageCount;
	
	int  buttonPlacement;
	
// Colors
	int colorRed;
	/**
	 * Channels run 0..255; Snowfall divides each by 255 for setColor.
	 */
	int colorGreen;
	int colorBlue;
	
	int curSettingsButton;

	WallpaperScene scene;

// Touch position
	float touchX;
	float touchY;

	int newAppVersion;
	
	float offsetY = 0;
	float scale;
	
	boolean settingsButtonTransparent;
	
	float windSpeed = 0.5f;
	int fireFliesSpeed = 0;

	boolean pendingReset;
	
	/**
	 * Synchronized lazy creation, so concurrent first calls still get a single instance.
	 */
	public static synchronized GameState getInstance() 	{
		if (instance == null) {
			instance = new GameState();
		}
		return instance;
	}

	private GameState() {
	}

}
