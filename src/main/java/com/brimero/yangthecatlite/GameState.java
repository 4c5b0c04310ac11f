package com.brimero.yangthecatlite;

import java.util.ArrayList;

import org.andengine.opengl.font.Font;

/**
 * Process-wide singleton; other classes read and write these fields directly.
 */
public class GameState {
private static GameState instance = null;

	boolean initialized;
	boolean tiltEnabled;
// Textures
	String currentTheme = new String();
	ArrayList<org.andengine.opengl.texture.region.TextureRegion> textures = new ArrayList<org.andengine.opengl.texture.region.TextureRegion>();
	ArrayList<org.andengine.opengl.texture.region.TextureRegion> spriteTextures = new ArrayList<org.andengine.opengl.texture.region.TextureRegion>();
	Font texture;

// Wallpaper Scenes
	org.andengine.entity.Entity layerSky;
	org.andengine.entity.Entity layerHills;
	org.andengine.entity.Entity layerBackground;
	org.andengine.entity.Entity layerForeground;
	org.andengine.entity.Entity layerSprites;
	org.andengine.entity.Entity layerOverlay;	

// states
	int stateNone = 0;
	int stateStart = 1;
	int statePlaying = 2;
	int stateOver = 3;
	/**
	 * Compared against the plain int constants above, e.g. FlyingBirds moves only in statePlaying.
	 */
	int currentState;
	int previousState;
	
//wallpaper dimensions
	float screenWidth = 480;
	/**
	 * Defaults until overwritten. Snowfall and FlyingBirds use them as nextInt bounds, so they
	 * must stay at least 1.
	 */
	float screenHeight = 800;

// Intro Sprite
	boolean introVisible;

	int combo;
	int maxCombo;
	
	boolean gameOver;
	
// Cat sprite
	org.andengine.entity.sprite.Sprite catSprite;
	
	int sceneIndex = 0;
	
// Timing
	int frameCount;
	/**
	 * WallpaperScene overwrites this every frame with the seconds elapsed; 0.1 holds only until
	 * the first frame.
	 */
	float deltaTime = 0.1f;
	
	boolean effectsEnabled;
	
// Particles Count variables
	int  activeParticles;
	int  maxParticles;
	int  minParticles;
	
	int  windDirection;
	int  windStrength;
	boolean  darkMode;
	
// Scrolling screen
	float  scrollOffset = 0;
	
	int  level;
	int  hits;
	int  misses;
	int score;	
	int bestScore;
	boolean paused;
	int clickSound;
	boolean soundOn;
	boolean vibrate;
	boolean musicOn;
	boolean needsRefresh;
	int  lastSetting;
	int pageIndex;
	int pageCount;
	
	int  settingIndex;
	
// Colors
	int colorRed;
	int colorGreen;
	int colorBlue;
	
	int wallpaperIndex;

	WallpaperScene scene;

// Touch position
	float touchX;
	float touchY;

	int selectedItem;
	
	float offsetY = 0;
	float scale;
	
	boolean loaded;
	
	float smoothing = 0.5f;
	/**
	 * Added to every snow particle's speed.
	 */
	int speedBoost = 0;

	boolean pendingReset;
	
	/**
	 * Synchronized so concurrent first calls still create one instance.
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
