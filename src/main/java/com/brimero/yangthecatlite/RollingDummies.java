/*
 * Moves two bare entities, each starting at one pupil's position, along small opposite-turning
 * loops. Other code can read dummy0 and dummy1 to follow the rolling motion.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class RollingDummies {

	private Globals      globals   = Globals.getInst();
	private Utils        utils     = Utils.getInst();
	
	public Entity dummy0, dummy1;

	
	private float mLeftX ;
	private float mLeftY ;
	private float mLeftAngle;
	
	private float mRightX ;
	private float mRightY ;
	private float mRightAngle = 90;
	
	
	public RollingDummies(Entity pEntity, Sprite pLeftPupil, Sprite pRightPupil){
		
		dummy0 = new Entity();
		dummy0.setPosition(pLeftPupil.getX(), pLeftPupil.getY());
		pEntity.attachChild(dummy0);
		
		dummy1 = new Entity();
		dummy1.setPosition(pRightPupil.getX(), pRightPupil.getY());
		pEntity.attachChild(dummy1);
		
		mLeftX = pLeftPupil.getX() ;
		mLeftY = pLeftPupil.getY() ;
		
		mRightX = pRightPupil.getX() ;
		mRightY = pRightPupil.getY() ;
		
	}
	
	public void Roll(float pRadius, float pSpeed){
		
		mLeftAngle += globals.mFPSFactor * pSpeed;
		// Reset to 0 after 359 drops any excess, so 359.5 becomes 0, not -0.5.
		if (mLeftAngle > 359) mLeftAngle = 0;
		// Adds a pRadius-long step at the current angle to the running position instead of
		// measuring from a fixed centre: at angle 0 the step is (pRadius, 0).
		mLeftX = pRadius * (float)Math.cos(Math.toRadians(mLeftAngle)) + mLeftX;
		mLeftY = pRadius * (float)Math.sin(Math.toRadians(mLeftAngle)) + mLeftY;	
		dummy0.setPosition(mLeftX, mLeftY);
		
		
		// right dummy rolls in the opposite direction
		mRightAngle += globals.mFPSFactor * pSpeed;
		if (mRightAngle > 359) mRightAngle = 0;
		// Negated angle turns the path the other way; starting near 90, the first step is about
		// (0, -pRadius).
		mRightX = pRadius * (float)Math.cos(Math.toRadians(-mRightAngle)) + mRightX;
		mRightY = pRadius * (float)Math.sin(Math.toRadians(-mRightAngle)) + mRightY;
		dummy1.setPosition(mRightX, mRightY);
		
		

	}
	
	
}
