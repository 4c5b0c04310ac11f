/*
 * Tilts two eye sprites to make a blink or a slow slide, based on the shared status value. load
 * must run first: it creates both sprites and hangs them off the given fur entity, and update then
 * applies the tilt angles to them each frame. The left sprite takes its angle from shiftY and the
 * right one from shiftX, and both values are kept between frames.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BlinkController {
	
	private GameState config = GameState.getInstance();
	private GameHelper resources = GameHelper.getInstance();
	private Status status = Status.getInst();
	private Random random = new Random();
	public Sprite eyeLeft;
	public Sprite eyeRight;
	private float timer, shiftX, shiftY, blinkTimer;
	private boolean active, pending, started;
	private int mode;
	
	public void load(Entity fur, VertexBufferObjectManager rm) {
		eyeLeft = new Sprite(243, 128, config.textures.get(4), rm);
		// Pivoting at the bottom centre makes the sprite swing from its base when update rotates
		// it.
		eyeLeft.setRotationCenter(eyeLeft.getWidth() * 0.5f, eyeLeft.getHeight());
		fur.attachChild(eyeLeft);
		eyeRight = new Sprite(418, 150, config.textures.get(5), rm);
		eyeRight.setRotationCenter(eyeRight.getWidth() * 0.5f, eyeRight.getHeight());
		fur.attachChild(eyeRight);
	}
	
	public void update() {
		if (status.mStatus == 0) {
			// In status 0, a blink is started about every 5 deltaTime units. Clearing started lets
			// the next slide begin from level eyes.
			animate(5);
			started = false;
		}
		if (status.mStatus == 1 || status.mStatus == 3) {
			slide();
		}
		eyeLeft.setRotation(shiftY);
		eyeRight.setRotation(shiftX);
	}

	public void setVisible(boolean visible) {
		eyeLeft.setVisible(visible);
		eyeRight.setVisible(visible);
	}
	
	private void animate(int duration) {
		// Brings back any leftover slide tilt (-15 or 15) to level before blinking resumes.
		if (shiftY < 0) shiftY = 0;
		if (shiftX > 0) shiftX = 0;
		if (timer < duration) timer += config.deltaTime;
		else {
			timer = 0;
			pending = true;
			active = true;
			// Picks 0 or 1, so each blink tilts only one eye.
			mode = random.nextInt(2);
		}
		// active holds the tilt for 0.2 deltaTime units. The call after that levels the eye and
		// clears pending.
		if (pending) {
			if (!active) {
				if (mode == 0) shiftY = 0;
				if (mode == 1) shiftX = 0;
				pending = false;
			}
			if (active) {
				if (mode == 0) shiftY = -15;
				if (mode == 1) shiftX = 15;
				if (blinkTimer < 0.2f) blinkTimer = blinkTimer + config.deltaTime;
				else {
					blinkTimer = 0;
					active = false;
				}
			}
		}
	}
	
	private void slide() {
		if (!started) {
			shiftY = 0;
			shiftX = 0;
			started = true;
		}
		// Each eye drifts 3 per deltaTime unit toward 15 degrees of tilt and can overshoot by one
		// step's amount.
		if (shiftY > -15f) shiftY = shiftY - 3 * config.deltaTime;
		if (shiftX <  15f) shiftX = shiftX + 3 * config.deltaTime;
	}
}
