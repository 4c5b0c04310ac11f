/*
 * Animates the two ear sprites once per frame, based on the shared Status value. In status 0, one
 * randomly chosen ear flicks outward for a moment at intervals. In status 1 or 3, both ears rotate
 * outward little by little to about 15 degrees. addToScene must run before update or
 * SetVisibility, because it creates the sprites those methods use.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Ears {
	
	public Sprite sprite_earLeft, sprite_earRight;
	 
	private Globals    globals = Globals.getInst();
	private Utils         utils = Utils.getInst();
	private Status       status = Status.getInst();
	
	private boolean startPurring;
	
	private Random mRandom = new Random();
	
	/**
	 * The left ear uses negative angles and the right ear positive ones, so the two mirror each
	 * other.
	 */
	private float rotAngleLeft, rotAngleRight;
	
	/**
	 * Both timers add globals.mFPSFactor each frame, so their limits are in the units of that
	 * factor, not in frames.
	 */
	private float twichTimer;
	private float earDownTimer;
	
	private boolean twiching;
	private boolean earUp;
	
	private int twichingEar;
	
	public void addToScene(Entity pEntity, VertexBufferObjectManager pVbom ){
		
		sprite_earLeft   = new Sprite(243, 128, globals.mTexRegionList0.get(4), pVbom);
		// The pivot is set to the bottom centre, so rotation swings each ear about its base.
		sprite_earLeft.setRotationCenter(sprite_earLeft.getWidth() * 0.5f, sprite_earLeft.getHeight());
		pEntity.attachChild(sprite_earLeft);
		
		sprite_earRight  = new Sprite(418, 150, globals.mTexRegionList0.get(5), pVbom);
		sprite_earRight.setRotationCenter(sprite_earRight.getWidth() * 0.5f, sprite_earRight.getHeight());
		pEntity.attachChild(sprite_earRight);
	
	}
	
	public void update(){
		
		if (status.mStatus == 0){
		    TwichEars(5);
		    // Clearing this flag makes the next SlowlyLowerEars call start again from upright.
		    startPurring = false;
		}
		
		if (status.mStatus == 1 || status.mStatus == 3) SlowlyLowerEars();
		
		// The angles are applied in every status, so in any status other than 0, 1 and 3 the ears
		// hold their last pose.
		sprite_earLeft.setRotation(rotAngleLeft);
		sprite_earRight.setRotation(rotAngleRight);
		
	}
	
	private void TwichEars( int interval ){
		
		// Clears any angle left over from lowering when status 0 returns.
		if (rotAngleLeft  < 0) rotAngleLeft   = 0;
		if (rotAngleRight > 0) rotAngleRight  = 0;
		
		if (twichTimer < interval ) {
			twichTimer = twichTimer + globals.mFPSFactor;
		}else{
			twichTimer = 0; twiching = true; earUp = true;
			// nextInt(2) yields 0 (left ear) or 1 (right ear).
			twichingEar = mRandom.nextInt(2);
		}
		
		if (twiching){
			
			// This check comes before the raise below, so the ear stays up for one more frame
			// after earUp turns false and is reset on the next frame.
			if (!earUp){
				if (twichingEar == 0 ) rotAngleLeft = 0;
				if (twichingEar == 1 ) rotAngleRight = 0;
				twiching = false;
			}
			
			if (earUp && twichingEar == 0 ) rotAngleLeft = -15;
			if (earUp && twichingEar == 1 ) rotAngleRight = 15;
			if (earUp){
				if (earDownTimer < 0.2f) {
					earDownTimer = earDownTimer + globals.mFPSFactor;
				}else{
					earDownTimer = 0; earUp = false;
				}
			}
		}
		
	    
	}
	
	public void SetVisibility( boolean pVisible ){
		sprite_earLeft.setVisible(pVisible);
		sprite_earRight.setVisible(pVisible);
	}
	
    
	private void SlowlyLowerEars(){
		
		  if (!startPurring) {
			rotAngleLeft   = 0;
			rotAngleRight  = 0;
			startPurring = true;
		  }
		
		  // The angle can pass the limit by up to one step; for example, from -14 with a factor of
		  // 1 it reaches -17.
		  if (rotAngleLeft >  -15)  rotAngleLeft  = rotAngleLeft  - 3 * globals.mFPSFactor;
		  if (rotAngleRight < 15)   rotAngleRight = rotAngleRight + 3 * globals.mFPSFactor;
	}
	
	
}
