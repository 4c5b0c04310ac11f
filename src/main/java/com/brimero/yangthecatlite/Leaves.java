/*
 * Animates eight falling, spinning petal sprites on the first foreground layer. addToScene must
 * run once first to build mPetals and attach the sprites. set then shows them only in LEAVES mode,
 * and update, called each frame, moves them and passes each to CheckBoundary for respawning.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Leaves {
	
	private Globals globals = Globals.getInst();
	private Utils utils = Utils.getInst();
	private Random mRandom = new Random();
	
	public class Petals{
		Sprite sprite;
		float X;
		float Y;
		float Width;
		float Height;
		float Scale;
		float SideSpeed;
		float rotAngle;
		int rotDir;
		float rotSpeed;
		float timer;
		int delayTime;
	}
	
	private  float touchActiveArea;
	
	/**
	 * Entries stay null until addToScene fills them, so set and update depend on it having run.
	 */
	public Petals[] mPetals = new Petals[8];

	
	
	public void addToScene(VertexBufferObjectManager pVbom){
		
		int j = 0;
		touchActiveArea = (float)(LiveWallpaper.screenWidth * 0.25);
		for (int i = 0; i<8; i++){
			mPetals[i] = new Petals();
			mPetals[i].X = mRandom.nextInt((int)globals.SCREEN_WIDTH);
			mPetals[i].Y = mRandom.nextInt((int)globals.SCREEN_HEIGHT);
			mPetals[i].Scale  = 1.2f;
			// nextInt(5)+2 gives a respawn delay from 2 to 6.
			mPetals[i].delayTime  = mRandom.nextInt(5) + 2;
			// Sideways factor from 0.2 to 1.1 in steps of 0.1.
			mPetals[i].SideSpeed = 0.2f + ((float)mRandom.nextInt(10)) * 0.1f;
			// nextFloat is below 1, so spin speed lies from 40 to just under 80.
			mPetals[i].rotSpeed = 40 * (1 + mRandom.nextFloat());
			mPetals[i].rotAngle = mRandom.nextInt(360);
			// Draws 1 or 2, and 2 is turned into -1, so each spin direction is equally likely.
			mPetals[i].rotDir = mRandom.nextInt(2) + 1;
			if (mPetals[i].rotDir == 2) mPetals[i].rotDir = -1;
			// two consecutive petals share each texture region
			mPetals[i].sprite = new Sprite(mPetals[i].X , mPetals[i].Y , globals.mTexRegionList1.get(j / 2 + 22), pVbom);
			j = j + 1;
			// Enlarged before Width and Height are read, so the boundary test uses the scaled
			// size.
			ResizeSpriteSize(mPetals[i].sprite, 1.35f);
			
			mPetals[i].Width = mPetals[i].sprite.getWidth();
			mPetals[i].Height = mPetals[i].sprite.getHeight();
			globals.mForegroundLayer1.attachChild(mPetals[i].sprite);			
		}
	}
	public void set(){
		
		for (int i = 0; i<8; i++){
			mPetals[i].sprite.setVisible(false);
		}
		
		if (globals.mAddBackgrounElements == globals.LEAVES){
			for (int i = 0; i<8; i++) {
				mPetals[i].sprite.setVisible(true);
			}
		}
		
	}
	
	public void update(){
		if (globals.mAddBackgrounElements == globals.LEAVES){
			
            for (int i = 0; i<8; i++) {
            	
            	// With Scale 1.2 and SideSpeed 0.5, a petal moves 120 left and 240 down per unit
            	// of mFPSFactor.
            	mPetals[i].X -= globals.mFPSFactor * mPetals[i].Scale * mPetals[i].SideSpeed * 200; 
            	mPetals[i].Y += globals.mFPSFactor * mPetals[i].Scale * 200;  
                
            	mPetals[i].rotAngle += globals.mFPSFactor * mPetals[i].rotDir * mPetals[i].rotSpeed;
            	
            	mPetals[i].sprite.setPosition(mPetals[i].X, mPetals[i].Y);
            	mPetals[i].sprite.setRotation(mPetals[i].rotAngle);
            	

            	mPetals[i] = CheckBoundary(mPetals[i]);
            }
			
		}
		
		
	}
	
	private Petals CheckBoundary(Petals petal){

		// once off screen, wait delayTime seconds before respawning at the top
		if (petal.X - petal.Width < - petal.Width || petal.Y - petal.Height > globals.SCREEN_HEIGHT){
		
			// The left test reduces to X below zero. The timer grows only while the petal is past
			// the left edge or more than its height below the bottom.
			petal.timer = petal.timer + globals.mFPSFactor;
			
			
		}
		

		
		if (petal.timer > petal.delayTime) {
			// New X runs up to 300 beyond the width: with SCREEN_WIDTH 720 it falls in 300 to
			// 1019. Rotation is kept.
			petal.X = mRandom.nextInt((int)globals.SCREEN_WIDTH) + 300;
			petal.Y = -20;
			petal.SideSpeed = 0.2f + ((float)mRandom.nextInt(10)) * 0.1f;
			petal.delayTime  = mRandom.nextInt(5) + 2;
			petal.timer = 0f;
		}
		
		
		
		return petal;
	}
	
	private void ResizeSpriteSize(Sprite pSprite, float Size){
		pSprite.setWidth(pSprite.getWidth() * Size);
		pSprite.setHeight(pSprite.getHeight() * Size);
	}
}
