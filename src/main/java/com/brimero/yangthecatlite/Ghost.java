/*
 * Fades a single ghost sprite in and out at one of three fixed positions, on a repeating cycle,
 * while Globals.mGhost is on. update counts mSpawnTimer up to 3, picks a random spot, raises alpha
 * to 1, lowers it back to 0, then restarts the timer. The timer, alpha and show flag are static,
 * so every Ghost shares them.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*******************************************************************************************
******************************* GHOST CLASS ************************************************
*******************************************************************************************/

public class Ghost {

	private Globals globals;
	private Utils utils;
	private Random mRandom;
	private Sprite sprite;
	private int[] coordsX = { 27, 300, 190 };
	private int[] coordsY = { 66, 80, 45 };
	static boolean mShowGhost;
	private int mLightUp = 1;
	static float mSpawnTimer;
	static float mAlpha = 0f;
	
	public Ghost() {
		globals = Globals.getInst();
        utils = Utils.getInst();
		mRandom = new Random();
	}

	public void addToScene(VertexBufferObjectManager pVbom) {
		sprite = new Sprite(0, 0, globals.mTexRegionList1.get(31), pVbom) {

			// Alpha also drives the RGB tint, so the sprite darkens toward black as it fades
			// rather than only turning transparent.
			@Override
			public void setAlpha(float pAlpha) {
				super.setAlpha(pAlpha);
				super.setColor(pAlpha, pAlpha, pAlpha);
			}
		};

		globals.mBackgroundLayer.attachChild(sprite);
		
		sprite.setAlpha(0f);
		mShowGhost = false;
		mSpawnTimer = 0;
		mAlpha = 0f;
	}
	
	public void set() {
		sprite.setVisible(globals.mGhost);
	}
	
	public void update() {
		if(globals.mGhost) {
			// With mFPSFactor 0.1 the wait takes 30 updates.
			if (mSpawnTimer < 3) {
				mSpawnTimer += globals.mFPSFactor;
			}
			if (mSpawnTimer >= 3 && !mShowGhost) {
				mShowGhost = true;
				mLightUp = 1;
				int i = mRandom.nextInt(3);
                sprite.setPosition(coordsX[i], coordsY[i]);
			}
			if (mShowGhost) {				
				// mLightUp is +1 while fading in and turns -1 once alpha passes 1; at factor 0.1
				// each half of the fade takes 20 updates.
				mAlpha += globals.mFPSFactor*mLightUp*0.5f;
    			if (mAlpha > 1f) { 
    				mAlpha = 1f; 
    				mLightUp = -1; 
    			}
    			if (mAlpha < 0f) {
    				mAlpha = 0f;
    				mShowGhost = false;
    				mSpawnTimer = 0;
    			}
    			sprite.setAlpha(mAlpha);
			}
		}
	}
	
}
