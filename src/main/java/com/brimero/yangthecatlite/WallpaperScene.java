package com.brimero.yangthecatlite;

import android.content.Intent;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The six layers are created here, and other classes add sprites through GameState. This
 * constructor must run before their init methods.
 */
public class WallpaperScene extends Scene {
private GameState gameState = GameState.getInstance();
private GameHelper config = GameHelper.getInstance();
private Status status = Status.getInst();
GameScene hud = new GameScene();
HudButtons overlay = HudButtons.getInstance();
private BaseLiveWallpaperService wallpaperService;
private long startTime = System.currentTimeMillis();

public WallpaperScene() {
	setBackgroundEnabled(false);
	
	gameState.layerSky = new Entity();
	gameState.layerHills = new Entity();
	gameState.layerBackground = new Entity();
	gameState.layerForeground = new Entity();
	gameState.layerSprites = new Entity();
	gameState.layerOverlay = new Entity();

	attachChild(gameState.layerSky);
	attachChild(gameState.layerHills);
	attachChild(gameState.layerBackground);
	attachChild(gameState.layerForeground);
	attachChild(gameState.layerSprites);
	attachChild(gameState.layerOverlay);
}

/**
 * Preferences load after the HUD and handler are set up, and the version comparison must
 * follow the load.
 */
public void populateScene(BaseLiveWallpaperService wps, VertexBufferObjectManager vbom) {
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
	if(gameState.curAppVersion != gameState.newAppVersion) {
		gameState.settingsShortcut = true;
	}

	overlay.updateVisibility();
	hud.update();
}

/**
 * The per-frame callback stores deltaTime before status.update, so every update this frame
 * uses the same elapsed seconds.
 */
private void registerUpdateHandler(final Scene scene) {
	scene.registerUpdateHandler(new IUpdateHandler() {

		@Override
		public void onUpdate(final float pSecondsElapsed) {

			gameState.deltaTime = pSecondsElapsed;

			status.update();

			if (status.mOnSettingButton) {
				openSettings(Settings.class);
			}

			overlay.updateHud();			
			hud.render();
			SoundManager.getInstance().expireSounds();

			// Cleared at the end of each frame, so these flags last one frame.
			status.mOnStatus = false;
			status.mOnShake = false;
			if (BaseLiveWallpaperService.mTouchStatus.equals("up")) {
				BaseLiveWallpaperService.mTouchX = 0;
				BaseLiveWallpaperService.mTouchY = 0;
			}
			BaseLiveWallpaperService.mTouchStatus = "none";
			
		}
	});
}

public Scene getScene() {
	return this;
}

public void openSettings(Class<?> settingsClass) {
	Intent intent = new Intent(wallpaperService.getBaseContext(), settingsClass);

	// Required when starting an activity from a non-Activity context such as a wallpaper service.
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	wallpaperService.startActivity(intent);
}

}
