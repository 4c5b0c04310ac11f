/*
 * Runs a pool of 20 additive-blended heart sprites that rise from near x 340 to 369, y 170,
 * drifting sideways and growing while Status.mStatus is 1. The pool array is static and filled by
 * addToScene, which must run before update. update moves each heart still on screen and relaunches
 * any that have gone past the top. reset lets a new heart start only when no other heart is still
 * near the spawn line, so hearts leave one at a time.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

/*******************************************************************************************
******************************* HEARTS CLASS ***********************************************
*******************************************************************************************/

public class Hearts {
	
	public static particleClass[] mHeatClass = new particleClass[20];
	private Globals globals;
	private Status status;
	private Utils utils;
	private Random mRandom;
	
	public class particleClass
	{
	private Sprite sprite;
	private float scale;
	private float rotSpeed;
	private float rotAngle;
	private float moveSpeed;
    private float moveSideSpeed;
	private float heartX, heartY;
    private float alpha;
	}
	
	public Hearts() {
		globals = Globals.getInst();
        status = Status.getInst();
        utils = Utils.getInst();
		mRandom = new Random();
	}

	public void addToScene(VertexBufferObjectManager pVbom) {
		// ADD STAFF
		for (int i = 0; i < 20; ++i) {
			mHeatClass[i] = new particleClass();
			mHeatClass[i].sprite = new Sprite(0f, -50f, globals.mTexRegionList0.get(33), pVbom);
			globals.mForegroundLayer1.attachChild(mHeatClass[i].sprite);
			mHeatClass[i].sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			mHeatClass[i].sprite.setAlpha(1f);
			mHeatClass[i].rotSpeed = mRandom.nextFloat()*10f; 
			mHeatClass[i].rotAngle = (mRandom.nextInt(10)-5); 
			// Upward speed is 30 to 39 and sideways speed -25 to 20 in steps of 5.
			mHeatClass[i].moveSpeed = (mRandom.nextInt(10)+30);
			mHeatClass[i].moveSideSpeed = (mRandom.nextInt(10)-5)*5f;
		}
	}
	
	/**
	 * Spawning is blocked while any heart's Y is still within one sprite height above the spawn
	 * line. A heart that cannot spawn stays parked off the top and is tried again on the next
	 * update.
	 */
	private void reset(particleClass particle) 
	{
		
		boolean freePlace = true;
		for (int i = 0; i < 20; ++i) {
			if (mHeatClass[i].heartY > 170f - mHeatClass[i].sprite.getHeight() - 0f) {
				freePlace = false;
			}
		}
		if (freePlace) {
			particle.heartX = (mRandom.nextInt(30)+340);
			particle.heartY = 170f;	
			particle.scale = 1f;
			particle.alpha = 0.35f;
		}
	}
	
    public void update() {
	    for (int i = 0; i < 20; ++i)
	    {
	    	// Newly created hearts start at Y 0, so they first rise off the top before any
	    	// relaunch; a heart relaunched here is moved in the same pass by the next check.
	    	if (mHeatClass[i].heartY < -mHeatClass[i].sprite.getHeight() - 15f) {
	    		if (status.mStatus == 1)
	    			reset(mHeatClass[i]);
	    	}
	    	
	    	if (mHeatClass[i].heartY > -mHeatClass[i].sprite.getHeight() - 15f) {
	    		
	    		// Subtracting moveSideSpeed makes negative values drift right; at factor 0.1 a
	    		// heart with moveSpeed 35 rises 3.5 per update and grows 0.005 in scale.
	    		mHeatClass[i].heartX = mHeatClass[i].heartX - globals.mFPSFactor*mHeatClass[i].moveSideSpeed;
	    		mHeatClass[i].heartY = mHeatClass[i].heartY - globals.mFPSFactor*mHeatClass[i].moveSpeed;
	       	 	mHeatClass[i].scale = (float) (mHeatClass[i].scale + 0.05*globals.mFPSFactor);
	       	 	if (mHeatClass[i].alpha < 0) mHeatClass[i].alpha = 0.01f;
	       		mHeatClass[i].sprite.setScale(mHeatClass[i].scale);
	       		mHeatClass[i].sprite.setAlpha(mHeatClass[i].alpha);
	       		mHeatClass[i].sprite.setPosition(mHeatClass[i].heartX, mHeatClass[i].heartY);
	    	}
	    }
    }
	
}
