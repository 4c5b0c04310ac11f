/*
 * Sprite that attaches itself to a parent entity when created, and turns the global touch state in
 * LiveWallpaper into press and release events. A down touch inside its bounds nudges it and marks
 * it pressed. A later up touch restores its position and reports a click. OnButtonUp calls
 * OnButtonDown first, so polling only OnButtonUp each frame handles both phases.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends Sprite{	
	private boolean mButtonPressed;
	private boolean mOnButton = false;
	private boolean mOnButtonDown = false;
	private boolean mOnButtonUp = false;
	
	private float mIdleX, mIdleY; //initial position
	
	public ButtonSprite(float pX, float pY, TextureRegion pTextureRegion, Entity pEntity, VertexBufferObjectManager pVBO) { 
		super(pX, pY, pTextureRegion, pVBO);
		pEntity.attachChild(this);
		mIdleX = pX;
		mIdleY = pY;
	}
    
    public void setButtonPosition(final float pX, final float pY) { 
    	this.setPosition(pX, pY);
    	mIdleX = pX;
		mIdleY = pY;
    }	
    
    private boolean OnButton(){ 
    	mOnButton = false; //reset
		if (this.isVisible()){ 
	    	// Raw touch coordinates are scaled by the global factors and shifted by the camera: X
	    	// has mCameraX subtracted and Y has mCameraY added. The bounds test is strict, so a
	    	// touch exactly on an edge misses, and a hidden button never hits.
	    	float pTouchX = LiveWallpaper.mTouchX * Globals.getInst().mTouchXFactor - Globals.getInst().mCameraX;
	    	float pTouchY = LiveWallpaper.mTouchY * Globals.getInst().mTouchYFactor + Globals.getInst().mCameraY;
	    	if (pTouchX > this.getX() && pTouchX < this.getX() + this.getWidth() &&
	    		pTouchY > this.getY() && pTouchY < this.getY() + this.getHeight()
	    	){
	    	    mOnButton = true;
	    	}
		}
		return mOnButton;
    }    
    
    public boolean OnButtonDown(){
    	mOnButtonDown = false; //reset
		if (LiveWallpaper.mTouchStatus.equals("down")){
			if (OnButton()){
				mButtonPressed = true;
				// The pressed look is a 2-pixel offset: at idle (100, 50) the sprite moves to
				// (102, 52).
				this.setPosition(mIdleX + 2, mIdleY + 2);
				
				mOnButtonDown = true;
			}	    	
    	}
		return mOnButtonDown;
	}
    
	public boolean OnButtonUp() { 
		OnButtonDown();
		mOnButtonUp = false; //reset
		 if (LiveWallpaper.mTouchStatus.equals("up")){
			// An up touch anywhere releases the button, because only mButtonPressed is checked and
			// not the touch position.
			if (mButtonPressed){
				mButtonPressed = false;
				this.setPosition(mIdleX, mIdleY);
				
				mOnButtonUp = true;
			}
		}
		return mOnButtonUp;
	}
}
