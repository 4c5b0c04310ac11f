package com.brimero.yangthecatlite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Plays a short blink with a sound every 3 s of state 2.
 */
public class BlinkAnimator {
private GameState gameState = GameState.getInstance();
private Status status = Status.getInst();
public boolean blinking;
public Sprite mouthSprite;
public float blinkTimer = 0;
private long blinkStart = System.currentTimeMillis();

public void attach(Entity toLayer, VertexBufferObjectManager vbom) {
	mouthSprite = new Sprite(345, 436, gameState.textures.get(35), vbom);
	mouthSprite.setVisible(false);
	toLayer.attachChild(mouthSprite);
}

/**
 * blinkTimer advances only in status.mStatus 2. A blink starts once it exceeds 3, and the timer
 * goes back to 0.
 */
private void updateBlink() {
	if (blinkTimer < 3 && status.mStatus == 2) {
		blinkTimer += gameState.deltaTime;
	}
	if(blinkTimer > 3) {
		blinkTimer = 0;
		if (!blinking) {
			blinking = true;
			blinkStart = System.currentTimeMillis();
		}
	}
	if (blinking) {
		// Runs on every frame in the first 100 ms; SoundManager's playing flag starts the sound
		// once per blink.
		if (System.currentTimeMillis() - blinkStart < 100) {
			SoundManager.getInstance().playSound(
					gameState.currentMewSound);
		}
		if (System.currentTimeMillis() - blinkStart < 200) {
			mouthSprite.setVisible(true);
		}
		// Timed in wall-clock milliseconds, not deltaTime.
		if (System.currentTimeMillis() - blinkStart > 400) {
			mouthSprite.setVisible(false);
			blinking = false;
		}
	}
}

public void update() {
	updateBlink();
}


}
