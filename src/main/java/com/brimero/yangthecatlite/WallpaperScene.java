package com.brimero.yangthecatlite;

import android.content.Intent;

import org.andengine.c.a_2;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;

/**
 * The six layers are created here, and other classes add sprites through GameState. This
 * constructor must run before their init methods.
 */
public class WallpaperScene extends org.andengine.c.b.e {
private GameState gameState = GameState.getInstance();
private GameHelper config = GameHelper.getInstance();
private AppState controller = AppState.getInstance();
GameScene hud = new GameScene();
HudButtons overlay = HudButtons.getInstance();
private BaseLiveWallpaperService wallpaperService;
private long startTime = System.currentTimeMillis();

public WallpaperScene() {
	b(false);
	
	gameState.layerSky = new a_2();
	gameState.layerHills = new a_2();
	gameState.layerBackground = new a_2();
	gameState.layerForeground = new a_2();
	gameState.layerSprites = new a_2();
	gameState.layerOverlay = new a_2();

	b(gameState.layerSky);
	b(gameState.layerHills);
	b(gameState.layerBackground);
	b(gameState.layerForeground);
	b(gameState.layerSprites);
	b(gameState.layerOverlay);
}

/**
 * Preferences load after the HUD and handler are set up, and the settingIndex comparison must
 * follow the load.
 */
public void populateScene(BaseLiveWallpaperService wps, org.andengine.opengl.d.e vbom) {
	config.logDebug("onPopulateScene");

	wallpaperService = wps;
	
	// Create Hud controls
	overlay.createButtons(vbom);
	
	hud.load(vbom);

	// Register per-frame update handler
	registerUpdateHandler(this);

	// Load preferences
	GameSettings.getInstance().loadPreferences(wps);

//	Flag a refresh when the setting differs from the stored one
	if(gameState.lastSetting != gameState.settingIndex) {
		gameState.needsRefresh = true;
	}

	overlay.updateVisibility();
	hud.update();
}

/**
 * The per-frame callback stores deltaTime before controller.update, so every update this frame
 * uses the same elapsed seconds.
 */
private void registerUpdateHandler(final org.andengine.c.b.e scene) {
	scene.a(new org.andengine.b.b.c() {

		@Override
		public void a(final float pSecondsElapsed) {

			gameState.deltaTime = pSecondsElapsed;

			controller.update();

			if (controller.settingsRequested) {
				openSettings(Settings.class);
			}

			overlay.updateHud();			
			hud.render();
			SoundManager.getInstance().expireSounds();

			// Cleared at the end of each frame, so these flags last one frame.
			controller.touchHeld = false;
			controller.swiped = false;
			if (BaseLiveWallpaperService.h.equals("up")) {
				BaseLiveWallpaperService.i = 0;
				BaseLiveWallpaperService.j_3 = 0;
			}
			BaseLiveWallpaperService.h = "none";
			
		}
	});
}

public org.andengine.c.b.e getScene() {
	return this;
}

public void openSettings(Class<?> settingsClass) {
	Intent intent = new Intent(wallpaperService.getBaseContext(), Settings.class);

	// Required when starting an activity from a non-Activity context such as a wallpaper service.
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	wallpaperService.startActivity(intent);
}

}
