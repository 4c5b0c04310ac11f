/*
 * Moves eight rotating bird sprites while gameState.currentState equals statePlaying, and hides
 * them otherwise. initBirds must run first to fill birds and attach the sprites to
 * gameState.layerSprites. update shifts each bird by deltaTime and then calls respawnBird, which
 * waits a random delay once a bird leaves the screen before placing it again at y -20.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FlyingBirds {
private Random random = new Random();
private GameState gameState = GameState.getInstance();
private GameHelper config = GameHelper.getInstance();
public BirdSprite[] birds = new BirdSprite[8];
private float windSpeed;

// ===========================================================
// Sprite class
// ===========================================================
public class BirdSprite {
Sprite sprite;
float x;
float y;
float speed;
float cycleTime;
float halfWidth;
float halfHeight;
float scale;
float angle;
float spin;
int direction;
int cycleLength;	

}

// ===========================================================
// Methods 
// ===========================================================
public void initBirds(VertexBufferObjectManager vbom) {
	// For a screen width of 480 this is 120, so with speed 1.2 a bird's y grows 144 units per
	// second and x shrinks by 144 times its scale.
	windSpeed = (float) (LiveWallpaper.screenWidth * 0.25);
int type = 0;
	for (int i = 0; i < 8; i++) {
		birds[i] = new BirdSprite();
		birds[i].x = random.nextInt((int)gameState.screenWidth);
		birds[i].y = random.nextInt((int)gameState.screenHeight);
		birds[i].speed = 1.2f;
		// The respawn delay is 2..6 seconds. Scale is 0.2..1.1 and here only affects horizontal
		// speed.
		birds[i].cycleLength = random.nextInt(5) + 2;
		birds[i].scale = random.nextInt(10) * 0.1f + 0.2f;
		birds[i].spin = (random.nextFloat() + 1) * 40;
		birds[i].angle = random.nextInt(360);
		// nextInt(2) + 1 is 1 or 2, and 2 becomes -1, so direction sets the sign of the spin.
		birds[i].direction = random.nextInt(2) + 1;
		if(birds[i].direction == 2) birds[i].direction = -1;
		// type / 2 pairs the birds: birds 0-1 use texture 22, 2-3 use 23, and so on up to 25 for
		// birds 6-7.
		birds[i].sprite = new Sprite(birds[i].x, birds[i].y, gameState.spriteTextures.get(type / 2 + 22), vbom);
		type ++;
        scaleSprite(birds[i].sprite, 1.35f);
		// These hold the full enlarged width and height, not halves.
		birds[i].halfWidth = birds[i].sprite.getWidth();
		birds[i].halfHeight = birds[i].sprite.getHeight();
		gameState.layerSprites.attachChild(birds[i].sprite);

	}
}

public void draw() {
	for(int i = 0; i < 8; i++) {
		birds[i].sprite.setVisible(false);
	}
	if(gameState.currentState == gameState.statePlaying) {
		for(int i = 0; i < 8; i++) {
				birds[i].sprite.setVisible(true);
		}
	}
	
}

public void update() {
	if(gameState.currentState == gameState.statePlaying) {
		for(int i = 0; i < 8; i++) {
			birds[i].x -= gameState.deltaTime * birds[i].speed * birds[i].scale * windSpeed;
			birds[i].y += gameState.deltaTime * birds[i].speed * windSpeed;
			birds[i].angle += gameState.deltaTime * birds[i].direction * birds[i].spin;
			birds[i].sprite.setPosition(birds[i].x, birds[i].y);
			birds[i].sprite.setRotation(birds[i].angle);
			birds[i] = respawnBird(birds[i]);
		}	
	}
}

private BirdSprite respawnBird(BirdSprite bird) {
	// The left test reduces to x < 0. Time spent off screen builds up in cycleTime.
	if(bird.x - bird.halfWidth < -bird.halfWidth || bird.y - bird.halfHeight > gameState.screenHeight) {
		bird.cycleTime += gameState.deltaTime;
	}
	if(bird.cycleTime > bird.cycleLength) {
		bird.x = random.nextInt((int)gameState.screenWidth) + 300;
		bird.y = -20;
		bird.scale = random.nextInt(10) * 0.1f + 0.2f;
		bird.cycleLength = random.nextInt(5) + 2;
		bird.cycleTime = 0;
	}
	return bird;
}

private void scaleSprite(Sprite sprite, float scale) {
	sprite.setWidth(sprite.getWidth() * scale);
	sprite.setHeight(sprite.getHeight() * scale);
}

}
