/*
 * Keeps a pool of twenty sprites that start near y 170, move toward lower y while drifting
 * sideways, and restart once past the lower limit. initObjects must run first: it fills the static
 * array and attaches each sprite to gameState.layerSprites, and update then advances them by the
 * shared deltaTime. Spent objects restart only while status.mStatus is 1, and only when no object
 * still sits near the start point.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FallingObjects  {
private GameState gameState = GameState.getInstance();
private Status status = Status.getInst();
private GameHelper config = GameHelper.getInstance();
private Random random = new Random();
/**
 * Static, so every instance shares the same twenty objects.
 */
public static FallingObject[] objects = new FallingObject[20];

// ===========================================================
// FallingObject class
// ===========================================================
public class FallingObject {
private Sprite sprite;	
private float x;
private float y;	
private float fallSpeed;
private float delay;
private float driftX;
private float scale;
private float rotation;
private float spin;
}

// ===========================================================
// Methods 
// ===========================================================
public void initObjects(VertexBufferObjectManager  vbom) {
	for (int i = 0; i < 20; i++) {
		objects[i] = new FallingObject();
		objects[i].sprite = new Sprite(0, -50, gameState.textures.get(33), vbom);
		gameState.layerSprites.attachChild(objects[i].sprite);
		objects[i].sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		objects[i].sprite.setAlpha(1);
		objects[i].delay = random.nextFloat() * 10;
		objects[i].driftX = random.nextInt(10) - 5;
		objects[i].fallSpeed = random.nextInt(10) + 30;
		// nextInt(10) - 5 gives -5..4, so spin is -25..20 in steps of 5; update subtracts it from
		// x each second, so a positive spin drifts toward lower x.
		objects[i].spin = (random.nextInt(10) - 5) * 5f;
	}
}
private void resetObject(FallingObject obj) {
	boolean visible = true;

	// Any object still above 170 minus its height blocks the restart, which keeps starts apart.
	for (int i = 0; i < 20; i++) {
		if (objects[i].y > 170 - objects[i].sprite.getHeight()
				- 0) {
			visible = false;
		}
	}

	if (visible) {
		obj.x = random.nextInt(30) + 340;
		obj.y = 170;
		// update feeds rotation to setScale and scale to setAlpha, so a restarted object begins at
		// full size with alpha 0.35.
		obj.rotation = 1;
		obj.scale = 0.35f;
	}
}

/**
 * New objects are placed only in status.mStatus 1. An object moves while y stays above -t() -
 * 15, losing fallSpeed units of y per second.
 */
public void update() {
	for (int i = 0; i < 20; i++) {
		if (objects[i].y < -objects[i].sprite.getHeight() - 15
				&& status.mStatus == 1) {
			resetObject(objects[i]);
		}
		if (objects[i].y > -objects[i].sprite.getHeight() - 15) {
			objects[i].x -= gameState.deltaTime * objects[i].spin;
			objects[i].y -= gameState.deltaTime
					* objects[i].fallSpeed;
			objects[i].rotation += 0.05 * gameState.deltaTime;
			if (objects[i].scale < 0) {
				objects[i].scale = 0.01f;
			}
			objects[i].sprite.setScale(objects[i].rotation);
			objects[i].sprite.setAlpha(objects[i].scale);
			objects[i].sprite.setPosition(objects[i].x, objects[i].y);
		}
	}
}

}
