/*
 * Animates a fixed pool of 60 additive-blended firefly sprites that drift up or down with a
 * sideways sine or cosine sway and pulse in alpha. addToScene must run first because it creates
 * every FireFly and its sprite, and set and update use the pool after that. set shows the first
 * Globals.mFireFliesCount flies and tints all of them. update then moves, wraps and fades only
 * those visible flies, and every step is scaled by Globals.mFPSFactor.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

/*******************************************************************************************
******************************* FIREFLIES CLASS ********************************************
*******************************************************************************************/

public class FireFlies {

	/**
	 * Pool size; Globals.mFireFliesCount must not exceed it, or the loops in enable and update
	 * would index past mFF.
	 */
	static int FIREFLY_MAX_COUNT = 60;
	private Globals globals;
    private Random mRandom;
    public FireFly[] mFF = new FireFly[FIREFLY_MAX_COUNT];
	
	public class FireFly 
	{
		float Alpha, Scale, Size, Speed, X, Y;
		boolean alphaUp; // alpha direction
		private TextureRegion textureRegion;
		private Sprite sprite;
		/**
		 * 0 flies downward and respawns at the top, 1 flies upward and respawns at the bottom.
		 */
		int startQuadrant; //0-1
		double mSinCounter;
		float mSideAmplitude;
		int mSideDir;
	}
	
	public FireFlies() {
		globals = Globals.getInst();
		mRandom = new Random();
	}
	
	public void addToScene(VertexBufferObjectManager pVbom) {
		
		TextureRegion textureRegion = globals.mTexRegionList0.get(17);
		
		for (int i = 0; i < FIREFLY_MAX_COUNT; ++i) {
			
			mFF[i] = new FireFly();
			mFF[i].textureRegion = textureRegion;
			
			// Random.nextInt needs a bound of at least 1, so the screen size truncated to int must
			// be positive.
			mFF[i].X = mRandom.nextInt((int)(globals.SCREEN_WIDTH));
			mFF[i].Y = mRandom.nextInt((int)(globals.SCREEN_HEIGHT));
			
			// Scale falls in 0.2 to 1.7 and Speed follows it, so a fly at scale 1.0 gets Speed 3.0
			// and bigger flies move faster.
			mFF[i].Scale = mRandom.nextFloat() * 1.5f + 0.2f; 
			mFF[i].Size = textureRegion.getWidth() * mFF[i].Scale;
			mFF[i].Speed = mFF[i].Scale * 3.0f;
			
			if (mRandom.nextInt(2) == 0) { mFF[i].alphaUp = true; }
			if (mRandom.nextInt(2) == 1) { mFF[i].alphaUp = false; }
			mFF[i].Alpha = mRandom.nextFloat();
			
			mFF[i].startQuadrant = mRandom.nextInt(2);
			mFF[i].mSideAmplitude = (float) (mRandom.nextInt(20)*0.5);
			mFF[i].mSinCounter = mRandom.nextInt(100)*0.01 + 1.56; //random add, so they dont atack in the same position
			mFF[i].mSideDir = mRandom.nextInt(2);

			mFF[i].sprite = new Sprite(mFF[i].X, mFF[i].Y, mFF[i].textureRegion, pVbom);
			// Additive blending makes overlapping flies brighten each other instead of covering
			// one another.
			mFF[i].sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			mFF[i].sprite.setScale(mFF[i].Scale);
			// Flies under scale 0.9 go behind on the background layer and larger ones in front,
			// which gives a sense of depth.
			if (mFF[i].Scale < 0.9) { globals.mBackgroundLayer.attachChild(mFF[i].sprite); }
			else { globals.mForegroundLayer1.attachChild(mFF[i].sprite); }
		}
	}
		
	/**
	 * setColor tints all 60 flies, not only visible ones, so raising the count later reveals
	 * sprites that are already tinted.
	 */
	public void set() {
		enable();
		if (globals.mFireFlies) setColor();
	}
	
	private void enable() {
		for (int i = 0; i < FIREFLY_MAX_COUNT; ++i) {
			mFF[i].sprite.setVisible(false);
		}
		if (globals.mFireFlies) {
			for (int i = 0; i < globals.mFireFliesCount; ++i) {
				mFF[i].sprite.setVisible(true);
			}
		}
	}
	
	private void setColor() { // Colorize fireflies when fireflies menu options changes
		for (int i = 0; i < FIREFLY_MAX_COUNT; ++i) {
			mFF[i].sprite.setColor(globals.mRedColor/255f, globals.mGreenColor/255f, globals.mBlueColor/255f);
		}
	}
	
	/**
	 * Alpha ping-pongs between 0 and 1 and is clamped at each end; with mFPSFactor 0.1 one ramp
	 * takes ten updates.
	 */
	private void dynamicAlpha(FireFly ff) {
		if (ff.alphaUp) ff.Alpha += globals.mFPSFactor;
		if (!ff.alphaUp) ff.Alpha -= globals.mFPSFactor;
		if (ff.Alpha > 1) { ff.alphaUp = false; ff.Alpha = 1f; }
		if (ff.Alpha < 0) { ff.alphaUp = true; ff.Alpha = 0f; }
		
		ff.sprite.setAlpha(ff.Alpha);
	}

	/**
	 * The vertical step is mFPSFactor*(Speed+mFireFliesSpeed), e.g. Speed 3, mFireFliesSpeed 2 and
	 * factor 0.1 give 0.5 per update. The same product advances the phase, so faster flies also
	 * sway faster.
	 */
	private void move(FireFly ff) {
		
		if (ff.startQuadrant == 0) ff.Y += globals.mFPSFactor*(ff.Speed + globals.mFireFliesSpeed);
		if (ff.startQuadrant == 1) ff.Y -= globals.mFPSFactor*(ff.Speed + globals.mFireFliesSpeed);
		
		ff.mSinCounter += globals.mFPSFactor*(ff.Speed + globals.mFireFliesSpeed)*0.01;
		
		if (ff.mSideDir == 0) ff.X += Math.sin(ff.mSinCounter)*ff.mSideAmplitude*globals.mFPSFactor*(ff.Speed + globals.mFireFliesSpeed)*0.25;
		if (ff.mSideDir == 1) ff.X += Math.cos(ff.mSinCounter)*ff.mSideAmplitude*globals.mFPSFactor*(ff.Speed + globals.mFireFliesSpeed)*0.25;
	}

	/**
	 * Respawns a fly that left the screen at the edge it starts from, with a random X and new
	 * alpha. The right edge allows 160 extra before resetting, and width and height are the fly's
	 * Size.
	 */
	private void CheckBoundary(FireFly ff, float width, float height) {
		
		if (ff.startQuadrant == 0) {
			if (ff.X > globals.SCREEN_WIDTH + 160 || ff.X + width < 0 || ff.Y > globals.SCREEN_HEIGHT) {
				ff.X = mRandom.nextInt((int)(globals.SCREEN_WIDTH));
				ff.Y = -ff.Size;
				ff.Alpha = mRandom.nextFloat();
			}
		}
		if (ff.startQuadrant == 1) {
			if (ff.X > globals.SCREEN_WIDTH + 160 || ff.X + width < 0 || ff.Y + height < 0) {
				ff.X = mRandom.nextInt((int)(globals.SCREEN_WIDTH));
				ff.Y = globals.SCREEN_HEIGHT;
				ff.Alpha = mRandom.nextFloat();
			}
		}		
	}
	
	public void update() {
		if (globals.mFireFlies) {
			for (int i = 0; i < globals.mFireFliesCount; ++i) {
				move(mFF[i]);
				// The boundary check runs after moving, so a fly that has just left the screen is
				// placed back before its sprite position is set.
				CheckBoundary(mFF[i], mFF[i].Size, mFF[i].Size);
				dynamicAlpha(mFF[i]);
				mFF[i].sprite.setPosition(mFF[i].X, mFF[i].Y);
			}
		}
	}

}
