/*
 * Twinkles sixteen light sprites at fixed background positions. addToScene pairs each mX and mY
 * entry with a XmasLight holding its sprite, alpha, direction and speed. update, while
 * globals.mXmasLights is on, moves each alpha up or down between 0 and 1. The lights live in the
 * static mFF array, so addToScene must run before set or update.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class XmasLights {



	private Globals globals;
	private Random mRandom;
	
	private int[] mX = {

	    -80, 
	  3 ,
	  -16 ,
	  60 ,
	  88 ,
	92 ,
	149 ,
	242 ,
	247 ,
	323 ,
	398 ,
	399 , 
	373 ,

	400 ,
	-66, 
	-74 
	};
	
	private int[] mY = {

	 78 ,
	 54 ,
	-14 ,
	74 ,
	 51 ,
	-14 ,
	 38 ,
	 42 ,
	-50 ,
	  0 ,
	-29 ,
	89 ,
	 209 ,
	440 ,
	352 ,
	228 };
	

	public class XmasLight 
	{

	    private Sprite sprite;
		float  X = 0;
	 	float Y = 0 ;
	 	boolean alphaUp;
	 	float alphaSpeed;
	 	float Alpha;
		
		}
	
	

	static int MAX_COUNT = 16 ;
	/**
	 * Because the array is static, every XmasLights instance shares and overwrites the same
	 * sixteen lights.
	 */
	public static XmasLight[] mFF = new XmasLight[MAX_COUNT];


	public  XmasLights() {

		globals = Globals.getInst();
		mRandom = new Random();

	}




	public void addToScene(VertexBufferObjectManager pVbom) {


		TextureRegion textureRegion= globals.mTexRegionList1.get(37) ;

		for (int i=0; i < MAX_COUNT;i++) {

			mFF[i] = new XmasLight();

		mFF[i].X =	mX[i];
		mFF[i].Y  = mY[i] ;
		mFF[i].alphaSpeed = mRandom.nextFloat() + 0.1f;
		// These are two separate draws, so alphaUp ends true only when the first is 0 and the
		// second is not 1, a one-in-four chance; otherwise it stays false.
		if (mRandom.nextInt(2) == 0) mFF[i].alphaUp = true; 
		if (mRandom.nextInt(2) == 1) mFF[i].alphaUp = false;
		mFF[i].Alpha = mRandom.nextFloat();
		mFF[i].sprite = new Sprite(mFF[i].X, mFF[i].Y, textureRegion, pVbom);
		// GL_ONE as the destination factor adds the light's colour onto the pixels behind it, so a
		// light only brightens the background.
		mFF[i].sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		Utils.getInst().resizeSpriteSize(mFF[i].sprite, 2);
		globals.mBackgroundLayer.attachChild(mFF[i].sprite);

		}

	}
	




	public void set() {


		for (int i=0; i < MAX_COUNT;i++) {

			mFF[i].sprite.setVisible(globals.mXmasLights);

		}

	}


	private void DynamicAlpha(XmasLight ff) {

		if (ff.alphaUp) {
			ff.Alpha += globals.mFPSFactor * ff.alphaSpeed;
		}

		if (!ff.alphaUp) {
			ff.Alpha -= globals.mFPSFactor * ff.alphaSpeed;
		}

		// At each bound the direction flips, alpha is clamped, and a new speed between 0.1 and 1.1
		// is drawn, so each light pulses at a changing rate.
		if (ff.Alpha > 1f) { ff.alphaUp = false; ff.Alpha = 1f; ff.alphaSpeed = mRandom.nextFloat() + 0.1f; }
		if (ff.Alpha < 0f) { ff.alphaUp = true; ff.Alpha = 0f; ff.alphaSpeed = mRandom.nextFloat() + 0.1f; }
		ff.sprite.setAlpha(ff.Alpha);




	}   


	public void update() {

		if (globals.mXmasLights) {

			for (int i=0; i < MAX_COUNT;i++) {

				DynamicAlpha(mFF[i]);
			} 

		}

	}


}
