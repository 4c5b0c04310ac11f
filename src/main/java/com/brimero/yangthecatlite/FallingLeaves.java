/*
 * Animates eight leaf sprites that drift left, fall and spin, but only while currentState equals
 * stateOver. createLeaves must run first, because it fills the leaves array that updateVisibility
 * and updateLeaves read. Each leaf keeps its own position, speeds and timer in a Leaf record.
 * updateLeaves moves each leaf by the shared deltaTime and then hands it to recycleLeaf.
 * recycleLeaf counts time only while the leaf is past the left or bottom edge, and once that time
 * passes fallDelay it places the leaf above the top again.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FallingLeaves {
	
	// ===========================================================
	// Fields
	// ===========================================================

	// reference to game state
	private GameState config;
	private GameHelper logger;
	private Random random;
	
	public Leaf[] leaves;
	
	private final int leafCount;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	

	public FallingLeaves(){
		
		// Fixed at eight; it sizes the array and bounds every loop.
		leafCount = 8;
		leaves = new Leaf[leafCount];
		
    	config = GameState.getInstance();
    	logger = GameHelper.getInstance();
    	random = new Random();
    }
	
	// creates the leaves at random positions and adds them to the scene
	public void createLeaves(VertexBufferObjectManager vbom) {

		
		for (int i = 0; i < leafCount; i++) {	
			
			leaves[i] = new Leaf();
			
			leaves[i].x = random.nextInt((int)config.screenWidth);
			leaves[i].y = random.nextInt((int)config.screenHeight);
			leaves[i].scale = 0.7f;
			
			// Whole values 2 to 6, compared with elapsed, which sums deltaTime while the leaf is
			// off screen.
			leaves[i].fallDelay = random.nextInt(5) + 2;
			// Ten steps from 0.2 to 1.1; it multiplies only the leftward speed.
			leaves[i].drift = ((float) random.nextInt(10) * .1f) + 0.2f;
			
			// nextFloat is below 1, so spin speed lies from 40 up to just under 80.
			leaves[i].spinSpeed = (random.nextFloat() + 1) * 40;
			leaves[i].rotation = random.nextInt(360);
			
			leaves[i].spinDirection = random.nextInt(2) + 1;  // direction must be either -1 or 1
			if (leaves[i].spinDirection == 2) {leaves[i].spinDirection = -1;}

			leaves[i].sprite = new Sprite(leaves[i].x, leaves[i].y, config.spriteTextures.get(41), vbom);
			
			leaves[i].sprite.setScale(leaves[i].scale);
			
			scaleSprite(leaves[i].sprite, 1.2f);
			
			// These store the sprite's size after scaleSprite, not a position; recycleLeaf uses
			// them as margins.
			leaves[i].startX = leaves[i].sprite.getWidth();
			leaves[i].startY = leaves[i].sprite.getHeight();
			
			config.layerSprites.attachChild(leaves[i].sprite);
		}
	}
	
	// reset particle visibility
	public void updateVisibility() {
		// all particles hidden initially
		for (int i = 0; i < leafCount; i++) {
			leaves[i].sprite.setVisible(false);
		}
		
		if(config.currentState == config.stateOver){
			
			for (int i = 0; i < leafCount; i++) {
	            leaves[i].sprite.setVisible(true);
	        }
		}
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private Leaf recycleLeaf(Leaf leaf){
		
		// The first test reduces to x below 0; the second needs the top to be a full sprite height
		// below the bottom edge.
		if(leaf.x - leaf.startX < -leaf.startX || leaf.y - leaf.startY > config.screenHeight){
			leaf.elapsed += config.deltaTime;
		}
		
		if(leaf.elapsed > leaf.fallDelay){
			// With screenWidth 800 the new x lies from 300 to 1099, and y of -20 starts the leaf
			// just above the top.
			leaf.x = random.nextInt((int)config.screenWidth) + 300;
			leaf.y = -20;
			leaf.drift = ((float) random.nextInt(10) * .1f) + 0.2f;
			leaf.fallDelay = random.nextInt(5) + 2;
			leaf.elapsed = 0;
		}
		
		return leaf;
	}
	
	// animates sprites and recycles them when offscreen
	public void updateLeaves(){
			
		if(config.currentState == config.stateOver){
			
			for (int i = 0; i < leafCount; i++) {
				
				// Example: deltaTime 0.02, scale 0.7 and drift 0.5 move the leaf left 0.7 and down
				// 1.4 in that frame.
				leaves[i].x -= config.deltaTime * leaves[i].scale * leaves[i].drift * 100;
				leaves[i].y += config.deltaTime * leaves[i].scale * 100;
				leaves[i].rotation += config.deltaTime * leaves[i].spinDirection * leaves[i].spinSpeed;
		
				leaves[i].sprite.setPosition(leaves[i].x, leaves[i].y);
				leaves[i].sprite.setRotation(leaves[i].rotation);

				leaves[i] = recycleLeaf(leaves[i]);
			}
		}
	}
	
	// scales a sprite by the given scale factor
	private void scaleSprite(Sprite sprite, float factor) {
		
		// stretch the width and the height to the appropriate scale
		sprite.setWidth(sprite.getWidth() * factor);
		
		sprite.setHeight(sprite.getHeight() * factor);
	}
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public class Leaf{
		
		Sprite sprite;
		
		float x;
		float y;
		float scale;
		
		int fallDelay;
		float elapsed;
		
		float startX;
		float startY;
		
		float drift;
		
		float rotation;
		float spinSpeed;
		int spinDirection;
	}
}
