/*
 * Fades a single ghost sprite in and out at one of three fixed spots on the sky layer while
 * gameState.ghost is set. initSprite must run before update or updateVisibility. Each cycle waits
 * 3 seconds, jumps to a random spot, fades up over 2 seconds and down over 2, then starts over.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * elapsed, progress and finished are static. initSprite resets all three.
 */
public class IntroAnimation {
private GameState gameState = GameState.getInstance();
private GameHelper config = GameHelper.getInstance();
private Random random = new Random();
static float elapsed = 0.0f;
static float progress = 0.0f;
static boolean finished = false;
private Sprite sprite;

// ===========================================================
// Sprite positions
// ===========================================================
private int[] xPositions = {27, 300, 190};
private int[] yPositions = {66, 80, 45};

// ===========================================================
// Fading direction variables
// ===========================================================
private int direction = 1;

// ===========================================================
// Methods
// ===========================================================
public void initSprite(VertexBufferObjectManager vbom) {
		// The override also sets the RGB channels to the alpha, so the sprite darkens as well as
		// turning transparent while it fades.
		sprite = new Sprite(0, 0, gameState.spriteTextures.get(31), vbom) {
		@Override
		public void setAlpha(float mAlpha) {
		super.setAlpha(mAlpha);
		super.setColor(mAlpha, mAlpha, mAlpha);
		}
		};
		gameState.layerSky.attachChild(sprite);
		sprite.setAlpha(0);
	finished = false;
	elapsed = 0.0f;
	progress = 0.0f;
}

public void updateVisibility() {
	sprite.setVisible(gameState.ghost);
}

public void update() {
	// Move positions randomly every 3 seconds
	if(gameState.ghost) {
		if(elapsed < 3) {
			elapsed += gameState.deltaTime;
		}
		// finished marks a fade in progress, so a position is picked only once per cycle.
		if(elapsed >= 3 && finished == false) {
			finished = true;
			direction = 1;
		
			// Choose between 3 positions

			int choice = random.nextInt(3);
			sprite.setPosition(xPositions[choice], yPositions[choice]);
		}
		if(finished) {
			// At 0.5 per second, progress climbs from 0 to 1 in 2 seconds; direction then flips to
			// -1 for the return.
			progress += direction * gameState.deltaTime * 0.5f;
			if(progress > 1) {
				progress = 1;
				direction = -1;
			}
			if(progress < 0) {
				progress = 0;
				// Clearing finished and elapsed restarts the 3 second wait.
				finished = false;
				elapsed = 0;
			}
			sprite.setAlpha(progress);
		}
	}

}

}
