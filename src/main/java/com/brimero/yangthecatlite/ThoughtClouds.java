/*
 * Shows one thought-cloud sprite at a time above the cat, chosen from the Status state. addToScene
 * builds sixteen sprites at one spot and hides them at scale 0. update, while globals.mTClouds is
 * on, picks a cloud index from the range tied to the current state and sets startCloud, then
 * ShowAnaHideCloud grows and shrinks that sprite. Every selector requires the field scale to be 0,
 * so a new cloud is picked only when the last one has shrunk away. addToScene must run before set,
 * setByScreenOrientation or update, which all use the sprites.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ThoughtClouds {

	
	protected final int CLOUDS_COUNT = 16;
	private Globals globals;
	private Status status;
	private Random mRandom;
	private Sprite[] sprite_TCloud;
	private int curCloud;
	private float scale;
	private Long Timer;
	protected final int SLEEP_CLOUDS_INTERVAL = 10;
	private float sleepTimer;
	private boolean startCloud;
	private boolean startPurring;
	private boolean startFollowFF;
	private float wowTimer;
	private boolean startCute;
	
	public ThoughtClouds() {

		globals = Globals.getInst();
		status = Status.getInst();
		mRandom = new Random();
		sprite_TCloud = new Sprite[CLOUDS_COUNT];
		scale = 0f;
	
	}

	public void addToScene(VertexBufferObjectManager pVbom) {
		// Slots 0–7 are sleep clouds, 8–10 wake-up, 11 cute eyes, 12–14 purring and 15 the firefly
		// cloud, which match the ranges update draws from.
		sprite_TCloud[0] = new Sprite(27, 131, globals.mTexRegionList1.get(13), pVbom);
		sprite_TCloud[1] = new Sprite(27, 131, globals.mTexRegionList1.get(4), pVbom);
		sprite_TCloud[2] = new Sprite(27, 131, globals.mTexRegionList1.get(6), pVbom);
		sprite_TCloud[3] = new Sprite(27, 131, globals.mTexRegionList1.get(7), pVbom);
		sprite_TCloud[4] = new Sprite(27, 131, globals.mTexRegionList1.get(8), pVbom);
		sprite_TCloud[5] = new Sprite(27, 131, globals.mTexRegionList1.get(9), pVbom);
		sprite_TCloud[6] = new Sprite(27, 131, globals.mTexRegionList1.get(10), pVbom);
		sprite_TCloud[7] = new Sprite(27, 131, globals.mTexRegionList1.get(5), pVbom);
		sprite_TCloud[8] = new Sprite(27, 131, globals.mTexRegionList1.get(14), pVbom);
		sprite_TCloud[9] = new Sprite(27, 131, globals.mTexRegionList1.get(15), pVbom);
		sprite_TCloud[10] = new Sprite(27, 131, globals.mTexRegionList1.get(3), pVbom);
		sprite_TCloud[11] = new Sprite(27, 131, globals.mTexRegionList1.get( 17 ), pVbom);
		sprite_TCloud[12] = new Sprite(27, 131, globals.mTexRegionList1.get(11), pVbom);
		sprite_TCloud[13] = new Sprite(27, 131, globals.mTexRegionList1.get(16), pVbom);
		sprite_TCloud[14] = new Sprite(27, 131, globals.mTexRegionList1.get(12), pVbom);
		sprite_TCloud[15] = new Sprite(27, 131, globals.mTexRegionList1.get(18), pVbom);

		for (int i = 0; i < CLOUDS_COUNT; i++) {

			// Sizes are doubled once here, so scale 1 shows a cloud at twice its region's size.
			SpriteReSize(sprite_TCloud[i], 2);
			sprite_TCloud[i].setScale(0);
			globals.mForegroundLayer1.attachChild(sprite_TCloud[i]);
		}

	}

	public void set() {

		for (int i = 0; i < CLOUDS_COUNT; i++) {
	
			
			sprite_TCloud[i].setVisible(globals.mTClouds);
			sprite_TCloud[i].setScale(0);
			
		}
		
	}

	public void setByScreenOrientation() {
	
		for (int i = 0; i < CLOUDS_COUNT; i++) {
			sprite_TCloud[i].setPosition(27 - globals.mCameraX, globals.mCameraY + 131);
		}

	}

	
	/**
	 * The cloud grows by 1.5 times mFPSFactor per call during its first second, holds, then
	 * shrinks after 2.5 s. When scale drops to 0 or below it is clamped to 0, startCloud is cleared, and
	 * the sleep interval restarts.
	 */
	private void ShowAnaHideCloud() {
				
		if (startCloud) {
			
			// Growth stops at the first call where scale reaches 1 or a second has passed. For
			// example, with mFPSFactor 0.02 each call adds 0.03, so 34 calls give 1.02.
			if(scale<1f && System.currentTimeMillis() - Timer < 1000L) {
				
				
				scale += globals.mFPSFactor*1.5f;
				sprite_TCloud[curCloud].setScale(scale);
				
			}
				
			if(scale>0f && System.currentTimeMillis() - Timer > 2500L) {

				
				scale -= globals.mFPSFactor*1.5f;
				
				if (scale <= 0.0f) {
					scale=0f;
					// Resetting sleepTimer makes a sleeping cat wait a full SLEEP_CLOUDS_INTERVAL
					// before the next sleep cloud.
					sleepTimer = 0f;
					startCloud = false;
				}
						
				sprite_TCloud[curCloud].setScale(scale);
								
			}	
				
	
		}
		
	}
	
	public void update() {
		
		
		if(globals.mTClouds) {
			
		
		// ---------------- SELECTOR --------------
		
		// ----------------------------------------- SLEEP CLOUDS --------------------
		if (status.mStatus == 3) {
							
			
			// sleepTimer grows only while it is below the interval, so it stops just past 10 and
			// stays there until a cloud finishes.
			if (sleepTimer < SLEEP_CLOUDS_INTERVAL)
			sleepTimer += globals.mFPSFactor;
			
			
				if (scale == 0 && sleepTimer > SLEEP_CLOUDS_INTERVAL && !startCloud) {
				
					curCloud = mRandom.nextInt(8);
					Timer = System.currentTimeMillis();	
					startCloud = true;
				}
					
			}
		
		// --------------------------------------------------------------------------------------------
		
				
		
		
		// ----------------------------------------- WAKEUP CLOUDS --------------------
		
		if (scale == 0 && status.mStatus == 4) {
			
		
		// No latch flag guards this branch, so each time scale returns to 0 during wake-up, a new
		// random cloud from 8–10 starts.
		curCloud = mRandom.nextInt(3) + 8;
		Timer = System.currentTimeMillis();	
		startCloud = true;
		
			
		}
		// --------------------------------------------------------------------------------------------------------
	
		
	
		// ----------------------------------- PURRING CLOUDS ------------------------------
		if (scale == 0 && status.mStatus == 1 && !startPurring) {
			
		
		curCloud = mRandom.nextInt(3) + 12;
		Timer = System.currentTimeMillis();	
		startCloud = true;
		
		// startPurring allows one purring cloud per purring spell, and it clears once the status
		// leaves 1.
		startPurring = true;
		}
		
		if (status.mStatus != 1)
		startPurring = false;
			
		
			
//	 ----------------------------------------------------------- FOLLOW FF CLOUDS ---------------------------------------------------------
		
		if (scale == 0 && globals.mFireFlies 
			&& !LiveWallpaper.mTouchStatus.equals("move") 
			&& globals.mMainScene.backgrounds.body.head.eyes.mTouchReleaseTimer < 0
			&& status.mStatus==0 && !startFollowFF) {
			
			// wowTimer advances only on frames where every condition holds and is not reset when
			// one fails, so the 3.0 threshold adds up mFPSFactor over those frames.
			wowTimer += globals.mFPSFactor;
		
			if (wowTimer > 3.0f) {
				
				curCloud = 15;
				Timer = System.currentTimeMillis();
				startCloud = true;
				
				startFollowFF = true;
				wowTimer = 0;
			}
			
		}
		
		
		if (status.mStatus != 0)
		startFollowFF = false;
		
		
		
		// ------------- CUTE EYES ----------------
		if (scale == 0 && status.mStatus == 2 && !startCute) {
			
		
			curCloud = 11;
		Timer = System.currentTimeMillis();	
		startCloud = true;		
		
		// startCute likewise limits the cute-eyes cloud to one per spell of status 2.
		startCute = true;
		}
		
		if (status.mStatus != 2)
		startCute = false;
				

			ShowAnaHideCloud();	
		
		}
	
	}
	
	
	private void SpriteReSize(Sprite pSprite, float size)
	{
		pSprite.setWidth(pSprite.getWidth() * size) ;
		pSprite.setHeight(pSprite.getHeight() * size);
	}
	
	
}
