/*
 * Simulates up to fifty snowflake sprites that fall with sideways drift while the
 * background-element setting equals the snow value. addToScene builds every flake with a random
 * scale, placing smaller ones on the background layer and larger ones on the foreground for depth.
 * set shows only the first globals.mSnowCount flakes. update moves those same flakes each frame by
 * the frame factor and snow speed, then respawns any that left the screen at the left, top or
 * right edge. mSnowCount must not exceed SNOWFLAKE_MAX_COUNT or the indexing runs past the array.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Snow
{

	//----------
	// FIELDS
	//----------
	
	//snow flake
	static int SNOWFLAKE_MAX_COUNT = 50;

	/**
	 * Per-flake state: direction is the ±1 sign of sideways motion, fallAngle in [0,1) scales
	 * drift relative to fall speed, and startPos is the last chosen respawn edge.
	 */
	public class SnowFlakeArray
	{
		//location
		public float X;
		public float Y;
		private TextureRegion textureRegion;
		public Sprite sprite;
		float Scale;
		private int direction;
		private int startPos;
		private float fallAngle;
	}
	
	public SnowFlakeArray []mSnowFlake;
	private Globals globals;
	private Random mRandom;
	/**
	 * Unscaled size of the shared texture region; each use multiplies it by the flake's Scale.
	 */
	private float snowFlakeWidth;
	private float snowFlakeHeight;
	private TextureRegion textureRegion;
	
	//----------------------------------
	// CONSTRUCTOR
	//----------------------------------
	
	
	public Snow()
	{
		globals  =  Globals.getInst();

		//flakes
		mRandom = new Random();
		mSnowFlake = new SnowFlakeArray[SNOWFLAKE_MAX_COUNT];
	}
	
	//================================================================================================//
	// Create snow flakes
	//================================================================================================//	
	/** Called on game start */
	public void addToScene(final VertexBufferObjectManager pVbom)
	{
		//snow flake
		textureRegion = globals.mTexRegionList0.get(38);
		snowFlakeWidth = textureRegion.getWidth();
		snowFlakeHeight = textureRegion.getHeight();
		
		//add snow flakes to scene (and create them)
		for (int i=0; i<SNOWFLAKE_MAX_COUNT; i++)
		{
			this.mSnowFlake[i] = new SnowFlakeArray();
			//position sprite
			this.mSnowFlake[i].X = mRandom.nextInt((int) globals.SCREEN_WIDTH); //around of screen
			this.mSnowFlake[i].Y = mRandom.nextInt((int) globals.SCREEN_HEIGHT); //around of screen

			// Scale falls in [0.3, 1.3) and sets the flake's size, its fall speed and its drawing
			// layer.
			this.mSnowFlake[i].Scale = mRandom.nextFloat() + 0.3f;

			// 0 is remapped to -1, so direction is always ±1.
			this.mSnowFlake[i].direction = mRandom.nextInt(2);  //set 0 or 1
			if (mSnowFlake[i].direction == 0) this.mSnowFlake[i].direction = -1;
			
			this.mSnowFlake[i].fallAngle = mRandom.nextFloat();
			
			this.mSnowFlake[i].textureRegion = textureRegion;
			
			// Created at the origin; the first Move places the sprite at X, Y.
			this.mSnowFlake[i].sprite = new Sprite(0, 0, mSnowFlake[i].textureRegion, pVbom)
			{
				// Alpha also scales RGB equally, so setAlpha(0.5f) sets the colour to (0.5, 0.5,
				// 0.5) as well, fading toward black as well as toward transparency.
				@Override
				public void setAlpha(final float pAlpha)
				{
					super.setAlpha(pAlpha);
					super.setColor(pAlpha, pAlpha, pAlpha);
				}
			};

			// The 0.75 threshold puts roughly the smaller flakes behind the foreground and the
			// larger ones in front.
			if (mSnowFlake[i].Scale < 0.75)
			{
				globals.mBackgroundLayer.attachChild(this.mSnowFlake[i].sprite);
			}
			else
			{
				globals.mForegroundLayer1.attachChild(this.mSnowFlake[i].sprite);
			}
			
			this.mSnowFlake[i].sprite.setScale(this.mSnowFlake[i].Scale);
		}
	}

	//================================================================================================//
	// Prepare snow for Game scene
	//================================================================================================//
	/** Called on level start */
	public void set()
	{
		this.enable();	
	}
	
	
	//================================================================================================//
	// Update Snow
	//================================================================================================//
	public void update()
	{
		//set snow flakes movable if need
		if (globals.mAddBackgrounElements == globals.SNOW)
		{
			// Only the first mSnowCount flakes move; the rest stay put and are hidden by enable.
			for (int i=0; i< globals.mSnowCount; i++)
			{
				Move(i); //move flake
				CheckBoundary(mSnowFlake[i], (snowFlakeWidth * mSnowFlake[i].Scale) , (snowFlakeHeight * mSnowFlake[i].Scale));
			}
		}
	} //update
	
	private void enable()
	{
		//turn off all snow flakes
		for (int i=0; i < this.SNOWFLAKE_MAX_COUNT; i++)
		{
			// All fifty are hidden first, so lowering mSnowCount between levels leaves no stale
			// visible flakes.
			this.mSnowFlake[i].sprite.setVisible(false);
		}
		
		if (globals.mAddBackgrounElements == globals.SNOW)
		{
			//turn on needed snow flakes
			for (int i=0; i < globals.mSnowCount; i++)
			{
				this.mSnowFlake[i].sprite.setVisible(true);
			}
		}
	}
	
	
	//================================================================================================//
	// Move Snow Flakes
	//================================================================================================//
	private void Move(int i)
	{
		//side movement
		mSnowFlake[i].X += (globals.mFPSFactor * globals.mSnowSpeed * mSnowFlake[i].Scale * mSnowFlake[i].fallAngle * mSnowFlake[i].direction);
		//falling
		mSnowFlake[i].Y += (globals.mFPSFactor * globals.mSnowSpeed * mSnowFlake[i].Scale);

		mSnowFlake[i].sprite.setPosition(mSnowFlake[i].X, mSnowFlake[i].Y); //move flake
	}
	
	//================================================================================================//
	// Respawn flake when it leaves the screen
	//================================================================================================//
	private void CheckBoundary(SnowFlakeArray p, float width, float height)
	{
		// Off screen means the right edge is left of 0, the left edge is past the width, or the
		// top is below the height; the area above the top is not tested, so flakes respawned there
		// stay in play.
		if ((p.X + snowFlakeWidth * p.Scale < 0) ||  //check for left
			(p.X > globals.SCREEN_WIDTH) ||  //check for right
			(p.Y > globals.SCREEN_HEIGHT)) //check for bottom
		{
			// Two of the four values lead to a top respawn, so half of all respawns come from the
			// top.
			p.startPos = mRandom.nextInt(4);  //set 0 to 3
			//new start point - left side
			if (p.startPos == 0)
			{
				p.direction = 1;
				p.fallAngle = mRandom.nextFloat();
				p.X = -snowFlakeWidth * p.Scale;
				// Side respawns use a Y in the upper half of the screen so the flake has room to
				// cross before reaching the bottom.
				p.Y = mRandom.nextInt((int)(globals.SCREEN_HEIGHT * 0.5));
			}
			//new start point - top
			if (p.startPos == 1)
			{
				p.direction = mRandom.nextInt(2); 
				if (p.direction == 0) p.direction = -1;
				// A near-zero fallAngle makes top-spawned flakes fall almost straight down.
				p.fallAngle = 0.001f;
				p.X = mRandom.nextInt((int) globals.SCREEN_WIDTH);
				p.Y = -snowFlakeHeight * p.Scale;
			}
			if (p.startPos == 2)
			{
				p.direction = mRandom.nextInt(2); 
				if (p.direction == 0) p.direction = -1;
				p.fallAngle = 0.001f;
				p.X = mRandom.nextInt((int) globals.SCREEN_WIDTH);
				p.Y = -snowFlakeHeight * p.Scale;
			}
			//new start point - right side
			if (p.startPos == 3)
			{
				p.direction = -1;
				p.fallAngle = mRandom.nextFloat();
				// X equal to the width does not satisfy the X > SCREEN_WIDTH test, so the flake is
				// not immediately respawned, and direction -1 moves it inward.
				p.X = globals.SCREEN_WIDTH;
				p.Y = mRandom.nextInt((int)(globals.SCREEN_HEIGHT * 0.5));
			}
		}
	}
}
