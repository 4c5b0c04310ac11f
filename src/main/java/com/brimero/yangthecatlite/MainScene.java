/*
 * Builds the cat scene on two container entities, one on the background layer and one on the
 * foreground, both rotating about (390, 480). It attaches the sprites of three helper animators
 * plus cloud and whisker sprites. initScene must run before update, which drives the helpers and
 * then adjusts game.scrollOffset and swayAngle in a fixed order: scroll up, scroll back, bob,
 * sway, tilt and decay. Since sway and tilt write swayAngle before decaySway runs, decay only acts
 * in states other than 6 and 0.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Scroll, sway and tilt are driven by status.mStatus. The scroll offset and angle are applied to
 * both layers every frame.
 */
public class MainScene {
private GameState game = GameState.getInstance();
private Status status = Status.getInst();
private GameHelper prefs = GameHelper.getInstance();
BlinkController bgAnimation = new BlinkController();
CatController birdAnimation = new CatController();
BlinkAnimator blinkAnimation = new BlinkAnimator();
private Sprite whiskersSprite;
private boolean reachedTop;
private boolean descending;
float tiltSpeed = 0;
static float targetOffset = 0f;
/**
 * -1 means no tilt hold is running; updateTilt sets it to 2 seconds while a finger moves.
 */
public float timeLeft = -1f;
private float swayAngle;
private Oscillator oscillator;
Entity foreLayer;
static Entity backLayer;
public Sprite cloudSprite;

public void initScene(VertexBufferObjectManager vbom) {
	backLayer = new Entity();
	backLayer.setRotationCenter(390, 480);
	game.layerBackground.attachChild(backLayer);		
	
	foreLayer = new Entity();
	foreLayer.setRotationCenter(390, 480);
	game.layerForeground.attachChild(foreLayer);
	
	bgAnimation.load(backLayer, vbom);
	
//	The cat sprite
	game.headSprite = new Sprite(198, 175, game.textures.get(32), vbom);
	foreLayer.attachChild(game.headSprite);
	
	birdAnimation.load(backLayer, foreLayer, vbom);
	
//	Blinking eyes animation
	blinkAnimation.attach(foreLayer, vbom);

//	Clouds
	cloudSprite = new Sprite(276, 286, game.textures.get(9), vbom);
	cloudSprite.setVisible(false);
	foreLayer.attachChild(cloudSprite);
		
//	Whiskers sprite
	whiskersSprite = new Sprite(184, 415, game.textures.get(39), vbom);
	foreLayer.attachChild(whiskersSprite);

//	Sway oscillator
	oscillator = new Oscillator();

}

class Oscillator {
	private float value;
	private float amplitude;
	private boolean down;

	public Oscillator() {
	}
	/**
	 * value bounces between 0 and range. amplitude is the distance from value to its nearer end,
	 * plus 1, times scaleFactor, so motion is slowest at the ends and fastest midway. With range
	 * 10 and factor 3, speed is 3 per second at 0 or 10 and 18 at 5.
	 */
	public float oscillate(int range, float scaleFactor) {
		if (value > range)
			down = true;
		if (value < 0)
			down = false;
		if (!down && value < range)
			value += game.deltaTime * amplitude;
		if (down && value > 0)
			value -= game.deltaTime * amplitude;
		amplitude = Math.abs(value - range * 0.5f);
		amplitude = Math.abs(amplitude - range * 0.5f) + 1;
		amplitude *= scaleFactor;
		return value;
	}
}

public void updateFlowers() {
	birdAnimation.update();
}
public void updateBirds() {
	birdAnimation.updateTimers();
}

public void update() {	
	bgAnimation.update();
	birdAnimation.render();
	blinkAnimation.update();
	updateScroll();
	scrollDown();
	bobScroll();	
	updateCloudVisibility();
	updateSway();
	updateTilt();
	decaySway();

	backLayer.setPosition(0, game.scrollOffset);
	foreLayer.setPosition(0, game.scrollOffset);
	backLayer.setRotation(swayAngle);
	foreLayer.setRotation(swayAngle);
}

/**
 * In state 3, scroll at 100 units/s toward 80. A step that would reach 80 stops at 80.
 */
private void updateScroll() {
	// Scroll forward up to an offset of 80
	if(status.mStatus == 3) {
		if(game.scrollOffset < 80 && !reachedTop) {
			if(game.scrollOffset + game.deltaTime * 100 < 80) {
				game.scrollOffset += game.deltaTime * 100;
			} else {
				game.scrollOffset = 80;
			}
		}
	}
	// Past 79 the forward scroll stops so bobScroll can take over.
	if (game.scrollOffset > 79) {
		reachedTop = true;
	}
}

private void scrollDown() {
	// Scroll back
	if(status.mStatus != 3 && status.mStatus != 7) {
		if(game.scrollOffset > 10) {
			// A step that would reach 0 or below is skipped. For example, at offset 12 with
			// deltaTime 0.1, 12 - 15 fails and the offset stays at 12 that frame.
			if(game.scrollOffset - game.deltaTime * 150 > 0) {
				game.scrollOffset -= game.deltaTime * 150;
			}					
			reachedTop = false;
		}
	}
}

private void bobScroll() {
// Slightly bob wallpaper
	if (status.mStatus == 3 && reachedTop) {
		// Bobs between 70 and 80 at 10 units per second.
		if (game.scrollOffset > 80) descending = true;
		if (game.scrollOffset < 70) descending = false;
		if (descending) game.scrollOffset -= game.deltaTime * 10;
		if (!descending) game.scrollOffset += game.deltaTime * 10;
	}	
}

private void updateCloudVisibility() {
// Clouds are only visible in state 2
	if(status.mStatus == 2) {
		cloudSprite.setVisible(true);
	} else {
		cloudSprite.setVisible(false);
	}
}

private void updateSway() {
	// Start swaying
	if(status.mStatus == 6) {
		swayAngle = oscillator.oscillate(10, 3);
		// Shifting the 0..10 oscillator down by 5 gives a sway of -5..5 degrees.
		swayAngle -= 5;
	}
}

/**
 * Eases the angle back toward upright until it is within 0.1 of it.
 */
private void decaySway() {
	// Otherwise settle back towards upright position
	if(status.mStatus != 6 && status.mStatus != 0) {
		if(swayAngle > 0.1) {
			swayAngle -= game.deltaTime * 5;
		}
		if(swayAngle < -0.1) {
			swayAngle += game.deltaTime * 5;
		}
	}
}

private void updateTilt() {
	// Tilt to left / right towards the touch position
	if(status.mStatus == 0 && game.tiltEnabled) {
		if(status.mMoveFinger) {
			timeLeft = 2;
			// A moving finger holds this touch-based target for 2 seconds after the last move.
			targetOffset = LiveWallpaper.mTouchX * game.scale;
		} else if(timeLeft > 0) {
			timeLeft -= game.deltaTime;
		}
		if(timeLeft < 0) {
			targetOffset = game.touchX;
		}
		// Left of centre tilts at +40 degrees per second and right of centre at -40; exactly at
		// centre the previous speed is kept.
		if (targetOffset < game.screenWidth * 0.5) {
			tiltSpeed = 40;
		}
		if (targetOffset > game.screenWidth * 0.5) {
			tiltSpeed = -40;
		}
		float tmpAngle = swayAngle + tiltSpeed * game.deltaTime;
		// A step that would leave the open range -5..5 is skipped, so the angle stops just inside
		// it.
		if (tmpAngle > -5 && tmpAngle < 5) {
			swayAngle += tiltSpeed * game.deltaTime;
		}
	}
}

}
