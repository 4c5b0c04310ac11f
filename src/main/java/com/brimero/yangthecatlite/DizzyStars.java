/*
 * While status.mStatus is 6, five star sprites circle on ellipses around random centres; otherwise
 * they are hidden. Each frame moves each star's angle by its direction and the frame factor, then
 * places the star on the ellipse.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DizzyStars {
	
	private Globals globals = Globals.getInst(); 
	private Status status = Status.getInst(); 
	private TextureRegion mStarTextureRegion;
	private Random mRandom = new Random();
	
	public class StarClass{
		private Sprite sprite;
		private float X;
		private float Y;
		private float angle;
		private float tmpX;
		private float tmpY;
		private int dir;
	}
	
	public StarClass[] mStarClass = new StarClass[5];
	
	public void addToScene(VertexBufferObjectManager pVbom){ 
		mStarTextureRegion = globals.mTexRegionList1.get(33);
		for (int i=0; i<5; i++){ 
	    	mStarClass[i] = new StarClass();
	    	mStarClass[i].sprite = new Sprite(0, 0, mStarTextureRegion, pVbom); 
	    	globals.mForegroundLayer1.attachChild(mStarClass[i].sprite);
	    	
	    	mStarClass[i].sprite.setScale(0.7f);
	    	mStarClass[i].sprite.setAlpha(0.2f);
	    	mStarClass[i].sprite.setVisible(false);
	    	
	    	
	    	// The centre is x in 370..399 and y in 120..149, the start angle is 0..359, and the
	    	// direction is -1 or +1.
	    	mStarClass[i].X = mRandom.nextInt(30)+370;
	    	mStarClass[i].Y = mRandom.nextInt(30)+120;
			mStarClass[i].angle = mRandom.nextInt(360);
			mStarClass[i].dir = mRandom.nextInt(2);
			if (mStarClass[i].dir==0) mStarClass[i].dir=-1;
		}
	}
	
	
	public void update(){ 
		if (status.mStatus==6){

			for (int i=0; i<5; i++){ 
				// Each frame the step is dir * mFPSFactor * 150 degrees. Only values above 359
				// wrap to 0; a falling angle goes negative, which cos and sin still handle.
				mStarClass[i].angle += mStarClass[i].dir * globals.mFPSFactor * 150;
				if (mStarClass[i].angle > 359) mStarClass[i].angle = 0;
				
				//x = Radius * cos(angle * (Pi/180))
				mStarClass[i].tmpX = (float) Math.cos(Math.toRadians(mStarClass[i].angle)) * 30 * 3 + mStarClass[i].X;
				//y = Radius * sin(angle)
				mStarClass[i].tmpY = (float) Math.sin(Math.toRadians(mStarClass[i].angle)) * 30 + mStarClass[i].Y;
				mStarClass[i].sprite.setVisible(true);
				mStarClass[i].sprite.setPosition(mStarClass[i].tmpX, mStarClass[i].tmpY);
			}
		}else{
			for (int i=0; i<5; i++) mStarClass[i].sprite.setVisible(false);
		}
	}
}
