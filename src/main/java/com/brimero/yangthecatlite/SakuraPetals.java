/*
 * Animates eight petal sprites that drift left and down while spinning, shown only when the
 * background-element setting equals the sakura value. addToScene must run first to build and
 * attach the sprites. set then toggles their visibility at each level start. update, called each
 * frame, advances every petal by the frame factor and hands it to CheckBoundary, which respawns
 * petals that have left the screen. Each petal keeps its own motion state in a Petals record.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SakuraPetals
{

	private Globals globals = Globals.getInst();
	private Utils utils = Utils.getInst();

	private Random mRandom;
	
	public class Petals
	{
		Sprite sprite; 
		float X; //position
		float Y; //position
		float Width;
		float Height;
		float Scale;
		/**
		 * Whole-number threshold from 2 to 6 that timer must pass before an off-screen petal
		 * respawns; timer grows by the frame factor only while the petal is outside.
		 */
		int delayTime;
		float	timer;
		float SideSpeed;
		float rotSpeed;
		float rotAngle;
		int rotDir;
	}
	
	public Petals[]		mPetals;
	
	public SakuraPetals()
	{
		mRandom = new Random();
		this.mPetals = new Petals[8];
	}
	
	/** Called on game start */
	public void addToScene(final VertexBufferObjectManager pVbom)
	{
		for (int i=0; i<8; i++)
		{
			this.mPetals[i] = new Petals();
			//position sprite
			this.mPetals[i].X = mRandom.nextInt((int) globals.SCREEN_WIDTH); //around of screen
			this.mPetals[i].Y = mRandom.nextInt((int) globals.SCREEN_HEIGHT); //around of screen

			this.mPetals[i].Scale = 0.7f;
			this.mPetals[i].delayTime = mRandom.nextInt(5) + 2;
			// nextInt(10) gives 0 to 9, so SideSpeed runs from 0.2 to 1.1 in steps of 0.1; for
			// example 5 gives 0.7.
			this.mPetals[i].SideSpeed = (float)(mRandom.nextInt(10) * 0.1f + 0.2f);

			// Degrees per unit of frame factor, in the range 40 up to (not including) 80.
			this.mPetals[i].rotSpeed = (1.0f + mRandom.nextFloat()) * 40;
			this.mPetals[i].rotAngle = mRandom.nextInt(360);
			// Yields 1 or 2, and 2 is remapped to -1 so the petal spins one way or the other.
			this.mPetals[i].rotDir = mRandom.nextInt(2) + 1;
			if (this.mPetals[i].rotDir == 2) this.mPetals[i].rotDir = -1;
			
			this.mPetals[i].sprite = new Sprite(this.mPetals[i].X, this.mPetals[i].Y,globals.mTexRegionList1.get(41), pVbom);
			this.mPetals[i].sprite.setScale(this.mPetals[i].Scale);

			// Enlarges the sprite's own width and height by 1.2 on top of the 0.7 scale; Width and
			// Height are read afterwards, so boundary checks use the enlarged size.
			ResizeSpriteSize(this.mPetals[i].sprite, 1.2f);

			this.mPetals[i].Width = this.mPetals[i].sprite.getWidth();
			this.mPetals[i].Height = this.mPetals[i].sprite.getHeight();
			
			globals.mForegroundLayer1.attachChild(this.mPetals[i].sprite);
		}
	}

	/** Called on level start */
	public void set()
	{
		int i=0;
		//turn off all petals
		for (i=0; i <8; i++)
		{	
			mPetals[i].sprite.setVisible(false);
		}
		
		if (globals.mAddBackgrounElements == globals.SAKURA)
		{
			//turn on needed sakura petals
			for (i=0; i < 8; i++)
			{
				mPetals[i].sprite.setVisible(true);
			}
		}
	}

	//================================================================================================//
	// Check Boundary of the Petals
	//================================================================================================//
	private Petals CheckBoundary(Petals pPetal)
	{
		// X - Width < -Width reduces to X < 0; the bottom test fires once Y exceeds screen height
		// plus the petal height, so a petal is counted as gone only when fully past the bottom.
		if ((pPetal.X - pPetal.Width < -pPetal.Width) || (pPetal.Y - pPetal.Height > globals.SCREEN_HEIGHT)) //check left or bottom
		{
			pPetal.timer += globals.mFPSFactor;
		}
		if (pPetal.timer > pPetal.delayTime) 
		{
			// Respawns just above the top at X from 300 to screen width + 299, so most petals
			// start right of centre or off the right edge and drift in leftwards.
			pPetal.X = mRandom.nextInt((int) globals.SCREEN_WIDTH) + 300; //around of screen
			pPetal.Y = -20;
			pPetal.SideSpeed = (float)(mRandom.nextInt(10) * 0.1f + 0.2f);
			pPetal.delayTime = mRandom.nextInt(5) + 2;
			pPetal.timer = 0;
		}
		
		return pPetal;
	}
	
	
	//================================================================================================//
	// Update petals
	//================================================================================================//
	public void update()
	{
		//set petals movable if need
		if (globals.mAddBackgrounElements == globals.SAKURA)
		{
			for (int i=0; i<8; i++)
			{
				//side movement
				mPetals[i].X -= (globals.mFPSFactor * mPetals[i].Scale * mPetals[i].SideSpeed * 100);
				//falling
				mPetals[i].Y += (globals.mFPSFactor * mPetals[i].Scale * 100);
				//rotation
				mPetals[i].rotAngle += (globals.mFPSFactor * mPetals[i].rotDir * mPetals[i].rotSpeed);

				mPetals[i].sprite.setPosition(mPetals[i].X, mPetals[i].Y); //move petal
				mPetals[i].sprite.setRotation(mPetals[i].rotAngle);
				
				// CheckBoundary changes the petal in place and returns the same object, so this
				// assignment keeps the same reference.
				mPetals[i] = CheckBoundary(mPetals[i]); //check if petal is out of bounds
			}
		}
	} 
	
	//================================================================================================//
	// Resize given Sprite
	//================================================================================================//	
	private void ResizeSpriteSize(Sprite pSprite, float size)
	{ 
		// Multiplies the current dimensions, so calling this twice compounds the factor.
		pSprite.setWidth(pSprite.getWidth() * size);
		pSprite.setHeight(pSprite.getHeight() * size);
	}
}
