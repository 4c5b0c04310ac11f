package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;

/**
 * Singleton holding the cat's current state; update() moves it between the status codes listed
 * below using touch input from LiveWallpaper and timers scaled by mFPSFactor.
 */
public class Status {
	/*STATUS
	 * 0- STAND
	 * 1- GET PET AND PURR
	 * 2- CUTE EYES and SAD
	 * 3- FALL AND SLEEP
	 * 4- WAKE UP
	 * 5- NIGHT WALK
	 * 6- DIZZY
	 */
	

	private static Status instance = null;//Singelton

	public boolean mOnStatus;
	private Random mRandom = new Random();
	int mStatus=0;
	boolean mOnShake;
	private float mCuteEyeTimer=0;
	float mGoingToSleepTimer = 0; 
	boolean mOnHead;
	/**
	 * Petting meter: it rises while the head is stroked and falls otherwise. Above 1 it starts
	 * purring, and below 0 it ends purring.
	 */
	float mPetTimer = -0.1f;
	private String pTouchStatus = new String();
	boolean mOnTouchDown;
	boolean mOnFingerMove;
	
	float msadIntervalTimer = 0;
	
	float mSadStartTimer = 0; 	

	private int mTapCounter; // general counter
	private long mFirstTapTime; // first tap/click
	private long mSecondTapTime;
	private float mDizzyTimer;
	private boolean mDoubleTap;  // after a successful double tap
	
	
	
	boolean mOnTouchUp;


	boolean mOnSettingButton;
	
	float mWakeUpTimer;
	boolean mMoveFinger;


	
	private Status() {
	}

	public static synchronized Status getInst() {
		if (instance == null)
			instance = new Status();
		return instance;
	}

	public void update() {
		// ---------------------------------------- FINGER IN TOUCH AREA -----------------------------------------------------
		mOnTouchDown = false;
		if (GameState.getInstance().touch)
			if (LiveWallpaper.mTouchStatus.equals("down"))
				mOnTouchDown = true;
		
		mOnFingerMove = false;
		if (GameState.getInstance().touch)
			if (LiveWallpaper.mTouchStatus.equals("move"))
				mOnFingerMove = true;
		
		
		mOnTouchDown = false;
		if (GameState.getInstance().touch)
			if (LiveWallpaper.mTouchStatus.equals("down")) 
				mOnTouchDown = true;

		mOnTouchUp=false;
		if (GameState.getInstance().touch)
			if (LiveWallpaper.mTouchStatus.equals("up")) 
				mOnTouchUp = true;
		// Custom Double Tap Method
		if(mDoubleTap) {
			mDoubleTap = false;
			mFirstTapTime = 0;
			mSecondTapTime = 0;
		}

		// record how many taps user made  (up)
		if (mOnTouchUp)  {

			mTapCounter++;

			if (mTapCounter == 1) {
				mFirstTapTime = System.currentTimeMillis();
			}

			if (mTapCounter == 2) {
				mSecondTapTime = System.currentTimeMillis();


				mTapCounter = 0;
			}				

			// DoubleTap time span: 500ms
			if (mSecondTapTime - mFirstTapTime > 10 && mSecondTapTime - mFirstTapTime < 500L) {
				mDoubleTap=true;

			}

		}

		// if 500ms passed, reset counter / have omitted the first tap
		if ((System.currentTimeMillis() - mFirstTapTime > 500L)) {
			mTapCounter=0;
			mFirstTapTime=0;
			mSecondTapTime=0;
		}
		// ------------------------------------------------------------------------------------------------------------------





		mOnFingerMove = false;
		if (GameState.getInstance().touch)
			if (LiveWallpaper.mTouchStatus.equals("move")) 
				mOnFingerMove = true;
	
		mMoveFinger = false;
		if (GameState.getInstance().touch)
			if (LiveWallpaper.mTouchStatus.equals("move") && mStatus==0) 
				mMoveFinger = true;

		
		if (GameState.getInstance().touch)
			mOnHead = onSprite(GameState.getInstance().headSprite);

		// PURR STOP    -----> PURR STATUS HIGHEST PRIORITY
		if (mStatus == 1  && mPetTimer < 0f) {
			mStatus = 0;
			SoundManager.getInstance().pausePurr();
		}

		// PET EYES CLOSE    ----------> CHECK FOR MODES 0,1,2 BECAUSE YOU CAN GET PET IN EYES CUTE
		if ((mStatus == 0 || mStatus == 1 || mStatus == 2) && mOnHead && mOnFingerMove  && mPetTimer < 1f) {
			// Stroking only counts in stand, purr or sad. The meter stops growing once it reaches
			// 1.
			mPetTimer += GameState.getInstance().deltaTime;
		}

		// PET EYES OPEN
		if (( !mOnFingerMove ) && mPetTimer > 0f) {
			// It falls at 0.8 times the rate it rises, so the meter takes longer to empty than to
			// fill.
			mPetTimer -= GameState.getInstance().deltaTime * 0.8f;
		}

		// PURR STATUS
		if (mPetTimer > 1f && mStatus != 1) {		

			mOnStatus=true;
			mStatus=1;
			mSadStartTimer=0;
		}

		// LOOP UNTIL YOU GET PURRING ZERO
		if(mStatus == 1){
 			SoundManager.getInstance().playPurr();
 			// Purring holds the sad timer at zero, so the cat cannot turn sad while being petted.
 			mSadStartTimer=0;

		}



		// CUTE EYES / SAD
		if (GameState.getInstance().meowing) {
		
			
			if (mStatus == 2) {
				msadIntervalTimer += GameState.getInstance().deltaTime;
				// Sad ends and returns to stand once its own timer passes 15; both timers are then
				// reset.
				if (msadIntervalTimer > 15f) {
					mSadStartTimer=0;
					msadIntervalTimer = 0;
					mStatus=0;
				}
			}
	
			// This timer only grows while below mEmoInterval. Stand switches to sad once it is
			// past that interval.
			if (mSadStartTimer < GameState.getInstance().emoInterval)
				mSadStartTimer += GameState.getInstance().deltaTime;

			// SWITCH TO SAD AFTER THE EMOTION INTERVAL
			if (mSadStartTimer > GameState.getInstance().emoInterval && mStatus==0) {	
				mStatus = 2;
			}
			
			
			
		}





		// GOING TO SLEEP
		if (GameState.getInstance().sleepingMode != 2) { 
			if (mStatus == 0) {
				if (GameState.getInstance().sleepingMode == 0 && (GameState.getInstance().hour > 0 && GameState.getInstance().hour < 6 || GameState.getInstance().hour > 19)) 
					mGoingToSleepTimer += GameState.getInstance().deltaTime;
				if (GameState.getInstance().sleepingMode == 1) 
					mGoingToSleepTimer += GameState.getInstance().deltaTime;
				
				// The timer keeps its value while the cat is in other states, so it resumes from
				// there on return to stand.
				if (mGoingToSleepTimer > 15f && mStatus == 0) {
					mStatus = 3;	
					mGoingToSleepTimer = 0;
				}
			}
		}
		
		// WAKE  UP




		if (mStatus == 4 ) {
			mWakeUpTimer += GameState.getInstance().deltaTime;

			if (mWakeUpTimer > 2.0f) {
				mWakeUpTimer = 0;						

				mStatus = 0;
			}

		}

		// SLEEPING MODE -----> WAKE UP BY TOUCH [HEAD]
		if (   mStatus == 3 &&  mOnHead ) {
			// Waking needs a down or move touch on the head and plays sound 3. Wake-up then
			// returns to stand once mWakeUpTimer passes 2.
			if ( LiveWallpaper.mTouchStatus.equals("down") || LiveWallpaper.mTouchStatus.equals("move") ) {
				SoundManager.getInstance().playSound(3);
				mStatus = 4;
			}
		}



		// DIZZY MODE	
		if ( mStatus == 6 ) {

			mDizzyTimer += GameState.getInstance().deltaTime;
			
			if (mDizzyTimer > 5f)
			{
				mStatus = 0;
				mDizzyTimer = 0;					
			}
		}
		
		
		// ON SHAKE SWITCH STATUS TO DIZZY
		if (mStatus == 0 && mOnShake) {
			mStatus = 6;
		}




	}

	/**
	 * Returns false for a null sprite. Touch coordinates are scaled first; camera X is added and
	 * camera Y subtracted. Bounds are strict: for a sprite at x 100 with width 50, touch x 101
	 * hits, while 100 and 150 miss.
	 */
	public boolean onSprite(Sprite pSpriteToCheck) {
		boolean returnValue = false;


		if (pSpriteToCheck != null) {
			float touchX = LiveWallpaper.mTouchX * GameState.getInstance().scale;
			float touchY = LiveWallpaper.mTouchY * GameState.getInstance().offsetY;		      
			float mColX = pSpriteToCheck.getX() + GameState.getInstance().pageIndex;
			float mColY = pSpriteToCheck.getY() - GameState.getInstance().pageCount;
			if (touchX > mColX && touchX < mColX + pSpriteToCheck.getWidth()
					&& touchY > mColY && touchY < mColY + pSpriteToCheck.getHeight()) {

				returnValue = true;

			} else {
				returnValue = false;
			}

		}
		return returnValue;
	}







}
