/*
 * Drives the cat's eyes once per frame: eye variants, two pupil skins, glows, eyelids, a mask and
 * a sleep overlay. update reads the touch point and the shared Status value to pick a gaze. The
 * pupils follow a finger drag, then the nearest firefly, snowflake, leaf or sakura petal (chosen
 * by Globals), or random screen points. It also runs blinking, half-closed lids, a glow wobble,
 * and rolling through RollingDummies in status 6. fallowEyes computes the left pupil position; the
 * right pupil is placed a fixed gap to its right. addToScene must run before set, update or any
 * follower.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Eyes {
	
	
	    protected final int PUPIL_MOVE_RADIUS = 10;
	    protected final int EYELIDS_DOWN_Y = 50;
	    final       int PUPIL_SIZE = 50;
	    /**
	     * The right pupil is drawn this far to the right of the left one; 311 + 122 = 433, its
	     * creation x.
	     */
	    final       int GAP_BETWEEN_PUPILS_X = 122;
	    /**
	     * Subtracted from the eye centre in fallowEyes to get the point the gaze direction is
	     * measured from.
	     */
	    final       int PUPIL_CORRECTION_X = 86;
	    final       int PUPIL_CORRECTION_Y = 25;
	    
	    /**
	     * Petal indices being watched; -1 means none, which makes the follower search again. They
	     * start at 0, so element 0 is tracked first until it drifts out of range.
	     */
	    int mSeeAtSnowLeaveIndex;
	    int mSeeAtSnowSakraIndex;
	   
	    private Globals         globals    = Globals.getInst();
		private Status          status     = Status.getInst();
		private Utils           utils      = Utils.getInst();
	    
		/**
		 * Subtracted from target coordinates in fallowEyes; set by setByScreenOrientation.
		 */
		private int             mTargetXCorr;
	    private int             mTargetYCorr;
	    
	    private Sprite                      spriteEyeMask;
	    
	    public Sprite[]                     mLeftPupilSprite = new Sprite[2];
	    public Sprite[]                     mRightPupilSprite = new Sprite[2];
	    
	    private RollingDummies              mRollingDummies;
	    
	    private float                       mRollPupilXLeft;
	    private float                       mRollPupilYLeft;
	    private float                       mRollPupilXRight;
	    private float                       mRollPupilYRight;
	    
	    public float                        mPupilCorrectionX;
	    public float                        mPupilCorrectionY;
	    
	    public Sprite                       sprite_EyeLids;
	    public Sprite                       sprite_EyeSleep;
	    
	    /**
	     * Five eye variants share one position; set() shows exactly one of them.
	     */
	    public Sprite[]                     sprite_Eyes = new Sprite[5];
	    public Sprite                       sprite_EyeGlow;
	    public Sprite                       sprite_CuteEyeGlow;
	    
	    private  float             mRightPupilIdelX;
	    private  float             mRightPupilIdleY;
	    
	    private  float             pupilIdleX;
	    private  float             pupilIdleY;
	    
	    static float               mPupilsIdleHeight;
	    static float               mPupilsIdleWidth;
	    
	    /**
	     * mPupilsX/mPupilsY is the left pupil position that update writes to the sprite each
	     * frame.
	     */
	    private float              mPupilsX, mPupilsY, mRightPupilX, mRightPupilY;
	    
	    static float               mEyeLidX, mEyeLidY;
	    static float               mEyeLidYIdle;
	    
	    Random                     mRandom;
	    /**
	     * Counts down after a finger drag, to delay the followers.
	     */
	    public float               mTouchReleaseTimer;
	    
	    private boolean            blinking;
	    private boolean            eyesOpen;
	    private float              blinkTimer;
	    private float              eyesCloseTimer; 
	    
	    private boolean            eyeLidsVisible; 
	    private int                watchRndTime;
	    private float              watchRndTimer;
	    
	    private float              twitchTimer;
	    private int                twich;
	    /**
	     * Static wall-clock timer for CuteEyes, so the glow moves every 50 ms whatever the frame
	     * rate.
	     */
	    static long                timer02 = System.currentTimeMillis();
		int mSeeAtFireFlyIndex;
		int mSeeAtSnowFlakeIndex;
	    
	    private float tmpW, tmpH;
	    
	    public Eyes(){
	    	
	    	mRandom = new Random();
	        // Starting at -1 lets the "below zero" checks in update pass before the first touch.
	        mTouchReleaseTimer = -1;
	    	blinking      = false;
	    	eyesOpen      = true;
	    	// The first random look waits 3 units of mFPSFactor.
	    	watchRndTime  = 3;
	    	watchRndTimer = 0;
	        twitchTimer   = 0;
	        twich         = 0;      
	        tmpW = 0;
	        tmpH = 0;
	        mSeeAtFireFlyIndex = 0;
	        mSeeAtSnowFlakeIndex = 0;
	    
	    }
	    
		public void addToScene( Entity pEntity0, Entity pEntity1, VertexBufferObjectManager pVbom){
			
			sprite_Eyes[0] = new Sprite( 289, 311, globals.mTexRegionList0.get(10), pVbom);
			sprite_Eyes[1] = new Sprite( 289, 311, globals.mTexRegionList0.get(11), pVbom);
			sprite_Eyes[2] = new Sprite( 289, 311, globals.mTexRegionList0.get(13), pVbom);
			sprite_Eyes[3] = new Sprite( 289, 311, globals.mTexRegionList0.get(12), pVbom);
			sprite_Eyes[4] = new Sprite( 289, 311, globals.mTexRegionList0.get(42), pVbom);
			
			// Each variant is attached, resized by utils.resizeSpriteSize with factor 2, and
			// hidden until set() picks one.
			for (int i = 0; i < 5; i++){
		    	 pEntity0.attachChild(sprite_Eyes[i]);
		    	 utils.resizeSpriteSize(sprite_Eyes[i], 2.0f);
		    	 sprite_Eyes[i].setVisible(false);
		    }	
			
			    mLeftPupilSprite[0]    = new Sprite(311, 339, globals.mTexRegionList0.get(7),  pVbom);
			    pEntity0.attachChild(mLeftPupilSprite[0]);
			    mRightPupilSprite[0]   = new Sprite(433, 342, globals.mTexRegionList0.get(7),  pVbom);
			    pEntity0.attachChild(mRightPupilSprite[0]);
			    
			    mLeftPupilSprite[1]      = new Sprite(311, 339, globals.mTexRegionList1.get(30),  pVbom);
			    pEntity0.attachChild(mLeftPupilSprite[1]);
			    mRightPupilSprite[1]     = new Sprite(433, 342, globals.mTexRegionList1.get(30),  pVbom);
			    pEntity0.attachChild(mRightPupilSprite[1]);
			    
				sprite_EyeGlow = new Sprite(311, 344, globals.mTexRegionList0.get(8),  pVbom);
				pEntity0.attachChild(sprite_EyeGlow);
				
				sprite_CuteEyeGlow = new Sprite(311, 363, globals.mTexRegionList0.get(2),  pVbom);
				pEntity0.attachChild(sprite_CuteEyeGlow);
				
				// The lid, mask and sleep sprites go on pEntity1; the eyes, pupils and glows go on
				// pEntity0.
				sprite_EyeLids = new Sprite(285, 302, globals.mTexRegionList0.get(14),  pVbom);
				sprite_EyeLids.setVisible(false);
				pEntity1.attachChild(sprite_EyeLids);
				
				spriteEyeMask = new Sprite(263, 234, globals.mTexRegionList0.get(16),  pVbom);
				pEntity1.attachChild(spriteEyeMask);
				
				sprite_EyeSleep = new Sprite(251, 291, globals.mTexRegionList0.get(15),  pVbom);
				sprite_EyeSleep.setVisible(false);
				pEntity1.attachChild(sprite_EyeSleep);
				
				// Must match the lid sprite's creation position; mEyeLidYIdle is the baseline that
				// BlinkEyes and CloseEyesHalfway reset to.
				mEyeLidX = 285; mEyeLidY = 302;
				mEyeLidYIdle = mEyeLidY;
				
				// The idle pupil positions are read back from the new sprites; every gaze
				// computation uses the left idle point as its centre.
				pupilIdleX = mLeftPupilSprite[0].getX();
				pupilIdleY = mLeftPupilSprite[0].getY();
				
				mPupilsX   = pupilIdleX; mPupilsY = pupilIdleY;
				
				mRightPupilIdelX = mRightPupilSprite[0].getX();
				mRightPupilIdleY = mRightPupilSprite[0].getY();
				
				mRightPupilX = mRightPupilIdelX; mRightPupilY = mRightPupilIdleY;
							
				mPupilCorrectionX = 91;
				
				mPupilCorrectionY = mLeftPupilSprite[0].getHeight() * 0.5f;
				
				mPupilsIdleWidth  = mLeftPupilSprite[0].getWidth();
				mPupilsIdleHeight = mLeftPupilSprite[0].getHeight(); 
				
				tmpW = mPupilsIdleWidth; tmpH = mPupilsIdleHeight;
				
				// RollingDummies receives only the pupil sprites from skin 0.
				mRollingDummies = new RollingDummies( pEntity0, mLeftPupilSprite[0], mRightPupilSprite[0] );
				
				
		}
		
		public void set(){
			
			
			  for (int i = 0; i < 5; i++){
				  sprite_Eyes[i].setVisible(false);
			  }
			  // globals.mCurrentEyes must be in 0..4 and globals.mCurPupils in 0..1, or the array
			  // access throws.
			  sprite_Eyes[globals.mCurrentEyes].setVisible(true);
			  
			  for (int i =0; i < 2; i++){
				  mLeftPupilSprite[i].setVisible(false);
				  mRightPupilSprite[i].setVisible(false);
			  }
			  mLeftPupilSprite[globals.mCurPupils].setVisible(true);
			  mRightPupilSprite[globals.mCurPupils].setVisible(true);
			 
		}
		
		public void setByScreenOrientation(){
	    	
	    	  // Landscape shifts the target the gaze is measured against by -160 in x and +160 in
	    	  // y; portrait applies no shift.
	    	  if (!globals.mLandScape) { 
	    		   mTargetXCorr = 0;
	    		   mTargetYCorr = 0;
	    	  }
	    	  if ( globals.mLandScape){
	    		   mTargetXCorr = 160; 
	    		   mTargetYCorr = -160;
	    	  }
	    	
	    	  
	    	
	    }
		
		/**
		 * Euclidean distance; for example, (0,0) to (3,4) gives 5.
		 */
		public static float GetDistanceBetweenTwoPoints (float pupilIdleX, float pupilIdleY, float x, float y){
			
		      final float dx = pupilIdleX - x;
		      final float dy = pupilIdleY - y;
		         
		      final float dist = (float)Math.sqrt(dx*dx + dy*dy);
		         
		      return dist;
		}
		
		// Places the pupil on a circle of eyeRadius around the eye, pointing towards the target
		public void fallowEyes( final float pEyeX, final float pEyeY, final float targetX, final float targetY, final int eyeRadius ){
			
		        float x = 0; float y = 0; float eyeX = 0; float eyeY = 0;
		         
		        // Example in portrait: eye at (311,339) and target (600,339). The reference point
		        // is (225,314), so x=375 and y=25, R≈375.8 and ratio≈0.0266. The pupil lands at
		        // about (321.0,339.7), 10 px toward the target.
		        eyeX = pEyeX - PUPIL_CORRECTION_X; eyeY = pEyeY - PUPIL_CORRECTION_Y;
		            
		        x = targetX - mTargetXCorr - eyeX;
		        y = targetY - mTargetYCorr - eyeY;
		       
		        float R =(float)Math.sqrt(x*x + y*y);
		         
		        // If the shifted target equals the reference point, R is 0 and the float division
		        // gives infinity, which makes both pupil coordinates NaN.
		        float ratio = eyeRadius/R;
		         
		        mPupilsX = x * ratio + pEyeX;
		        mPupilsY = y * ratio + pEyeY;
		        
		}
		
		private void FollowNearestFF(){
			
			
			
		    	float tempX = 0; float tempY = 0;
		        
		        // When nothing is tracked, the pupils return to idle and every firefly is scanned.
		        // The loop does not break, so the last firefly that qualifies wins.
		        if (mSeeAtFireFlyIndex == -1){
		               
		        	mPupilsX   = pupilIdleX; mPupilsY = pupilIdleY;
		               
		              for (int i = 0; i < globals.mFireFliesCount; i++){
		                  
		            	  FireFlies.FireFly fireFly = globals.mMainScene.backgrounds.fireFlies.mFF[i];
		                  
		                  float firefliesDistance = GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY, fireFly.X, fireFly.Y);
		                  
		                  // A firefly qualifies when it is within 190 px of the pupil and its
		                  // Scale is above 1.3.
		                  if ( firefliesDistance < 190 && fireFly.Scale > 1.3 ){ mSeeAtFireFlyIndex = i;}
		              }
		        }
		        
		        if (mSeeAtFireFlyIndex > -1){
		       
		        	tempX = globals.mMainScene.backgrounds.fireFlies.mFF[mSeeAtFireFlyIndex].X; 
		        	tempY = globals.mMainScene.backgrounds.fireFlies.mFF[mSeeAtFireFlyIndex].Y;
		                 
		            // The current target is published in globals for other code to read.
		            globals.eyesCurTargetX = tempX; globals.eyesCurTargetY = tempY;
		                 
		        	fallowEyes( pupilIdleX, pupilIdleY, tempX, tempY, 10 );
		                 
		        	// Here the release distance is measured from the just-moved pupil; past 120
		        	// px, the next frame searches again.
		        	if (GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY, tempX, tempY) > 120 ){ mSeeAtFireFlyIndex = -1;}
		        } 
		           
	    }
		
		private void FollowNearestSF(){
			
	    	float tempX = 0; float tempY = 0;
	        
	        if (mSeeAtSnowFlakeIndex == -1){
	               
	        	mPupilsX   = pupilIdleX; mPupilsY = pupilIdleY;
	               
	              for (int i = 0; i < globals.mSnowCount; i++){
	                  
	            	  Snow.SnowFlakeArray sf = globals.mMainScene.backgrounds.snow.mSnowFlake[i];
	                  
	                  float snowFlakeDistance = GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY, sf.X, sf.Y);
	                  
	                  // A snowflake qualifies when it is within 190 px and its Scale is above
	                  // 0.75.
	                  if ( snowFlakeDistance < 190 && sf.Scale > 0.75 ){ mSeeAtSnowFlakeIndex = i;}
	              }
	        }
	        
	        if (mSeeAtSnowFlakeIndex > -1){
	       
	        	tempX = globals.mMainScene.backgrounds.snow.mSnowFlake[mSeeAtSnowFlakeIndex].X; 
	        	tempY = globals.mMainScene.backgrounds.snow.mSnowFlake[mSeeAtSnowFlakeIndex].Y;
	                 
	            globals.eyesCurTargetX = tempX; globals.eyesCurTargetY = tempY;
	                 
	        	fallowEyes( pupilIdleX, pupilIdleY, tempX, tempY, 10 );
	                 
	        	// The snow, leaf and sakura followers measure release distance from the idle
	        	// point, not from the moved pupil.
	        	if (GetDistanceBetweenTwoPoints(pupilIdleX, pupilIdleY, tempX, tempY) > 120 ){ mSeeAtSnowFlakeIndex = -1;}
	        } 
		           
	    }
		
		private void followNearestLeave(){
			
	    	float tempX = 0; float tempY = 0; float elementX = 0; float elementY = 0;
	        
	        if (mSeeAtSnowLeaveIndex == -1){
	               
	        	mPupilsX   = pupilIdleX; mPupilsY = pupilIdleY;
	               
	              // Exactly 8 petals are scanned, so the mPetals array needs at least 8 entries.
	              for (int i = 0; i < 8; i++){
	                  
	            	  elementX = globals.mMainScene.backgrounds.leaves.mPetals[i].X;
	            	  elementY = globals.mMainScene.backgrounds.leaves.mPetals[i].Y;
	                  
	                  float elementDistance = GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY, elementX , elementY);
	                  
	                  if ( elementDistance < 190 ){ mSeeAtSnowLeaveIndex = i;}
	              }
	        }
	        
	        if (mSeeAtSnowLeaveIndex > -1){
	       
	        	tempX = globals.mMainScene.backgrounds.leaves.mPetals[mSeeAtSnowLeaveIndex].X; 
	        	tempY = globals.mMainScene.backgrounds.leaves.mPetals[mSeeAtSnowLeaveIndex].Y;
	                 
	            globals.eyesCurTargetX = tempX; globals.eyesCurTargetY = tempY;
	                 
	        	fallowEyes( pupilIdleX, pupilIdleY, tempX, tempY, 10 );
	                 
	        	if (GetDistanceBetweenTwoPoints(pupilIdleX, pupilIdleY, tempX, tempY) > 120 ){ mSeeAtSnowLeaveIndex = -1;}
	        } 
		           
	    }
		
             private void followNearestSakura(){
			
	    	float tempX = 0; float tempY = 0; float elementX = 0; float elementY = 0;
	        
	        if (mSeeAtSnowSakraIndex == -1){
	               
	        	mPupilsX   = pupilIdleX; mPupilsY = pupilIdleY;
	               
	              for (int i = 0; i < 8; i++){
	                  
	            	  elementX = globals.mMainScene.backgrounds.sakuraPetals.mPetals[i].X;
	            	  elementY = globals.mMainScene.backgrounds.sakuraPetals.mPetals[i].Y;
	                  
	                  float elementDistance = GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY, elementX , elementY);
	                  
	                  if ( elementDistance < 190 ){ mSeeAtSnowSakraIndex = i;}
	              }
	        }
	        
	        if (mSeeAtSnowSakraIndex > -1){
	       
	        	tempX = globals.mMainScene.backgrounds.sakuraPetals.mPetals[mSeeAtSnowSakraIndex].X; 
	        	tempY = globals.mMainScene.backgrounds.sakuraPetals.mPetals[mSeeAtSnowSakraIndex].Y;
	                 
	            globals.eyesCurTargetX = tempX; globals.eyesCurTargetY = tempY;
	                 
	        	fallowEyes( pupilIdleX, pupilIdleY, tempX, tempY, 10 );
	                 
	        	if (GetDistanceBetweenTwoPoints(pupilIdleX, pupilIdleY, tempX, tempY) > 120 ){ mSeeAtSnowSakraIndex = -1;}
	        } 
		           
	    }
	
	    private void WatchOnRandomPlaces(){
               
        	int tempX = 0; int tempY = 0;
        	
			 // When the timer expires, a new interval of 0..5 is drawn. A draw of 0 fires again on
			 // the next frame, because 0 < 0 is false. A draw of 5 recentres the pupils; any other
			 // value looks at a random screen point.
			 if (watchRndTimer < watchRndTime ) {
				watchRndTimer = watchRndTimer + globals.mFPSFactor;
			 }else{
				watchRndTimer = 0;
				watchRndTime  = mRandom.nextInt(6); // watching interval
			    
				if ( watchRndTime == 5 ) { 
					 mPupilsX = pupilIdleX; mPupilsY = pupilIdleY;
				}else {
				     
					
					     // nextInt needs a positive bound, so the screen sizes must be at least 1
					     // after the int cast.
					     tempX = mRandom.nextInt( (int)globals.SCREEN_WIDTH   );
					     tempY = mRandom.nextInt( (int) globals.SCREEN_HEIGHT );
					     	
					     globals.eyesCurTargetX = tempX; globals.eyesCurTargetY = tempY;
					     
					     fallowEyes( pupilIdleX, pupilIdleY, tempX, tempY, PUPIL_MOVE_RADIUS );
				}
				
				
		 
			 }
			
	    }

	    private void BlinkEyes(){
				
				
			// Undoes any lid offset left by CloseEyesHalfway when status 0 returns.
			if (sprite_EyeLids.getY() != mEyeLidYIdle){
				mEyeLidY = mEyeLidYIdle;
				sprite_EyeLids.setPosition(mEyeLidX, mEyeLidY);
				eyeLidsVisible = false;
			}
				
			// The threshold is redrawn each frame in the range 5..14, so the blink time varies
			// from one frame to the next.
			if ( blinkTimer < (5 + mRandom.nextInt(10))) {
				blinkTimer = blinkTimer + globals.mFPSFactor;
			}else{
				blinking = true;
			}
				
			if (blinking){
				// The lids show for 0.2 units. On the frame that limit is reached, the else branch
				// sets eyesOpen false, and the block below reopens the eyes and restarts the timer
				// in that same frame.
				if ( eyesOpen && eyesCloseTimer < 0.2){
					eyeLidsVisible = true;
					eyesCloseTimer  = eyesCloseTimer + globals.mFPSFactor;
				}else{
					eyesOpen = false; eyesCloseTimer = 0;
				}
				if ( !eyesOpen ){
					eyeLidsVisible = false;
					eyesOpen = true;
					blinking = false;
					blinkTimer = 0;
				}
			}
				
		}

			
	    private void CloseEyesHalfway(){
				
				// Example with idle 302: any y above 272 snaps to 245, then rises by 3*mFPSFactor
				// per frame until y ≥ 267. The lid settles there, because 267 is not above 272.
				if (sprite_EyeLids.getY() > (mEyeLidYIdle - 30)) {
					mEyeLidY = mEyeLidYIdle - 57;
					
					sprite_EyeLids.setPosition(mEyeLidX, mEyeLidY);
				}
				
				eyeLidsVisible = true;
				
				if (sprite_EyeLids.getY() < (mEyeLidYIdle - 35)) {		
					mEyeLidY = mEyeLidY + 3 * globals.mFPSFactor;
					sprite_EyeLids.setPosition(mEyeLidX, mEyeLidY);
				}
				
		}
			
		private void CuteEyes(){
				
				eyeLidsVisible = false;
				
				mPupilsX = pupilIdleX; mPupilsY = pupilIdleY;
				
				 if (System.currentTimeMillis() - timer02 >= 50){
			            timer02 = System.currentTimeMillis();
			            // twich goes 0, 2, 0, 2…, because 4 exceeds 2 and resets to 0. The glow
			            // therefore alternates between x 313 and 311 every 50 ms.
			            twich = twich + 2;
			            if (twich > 2) twich = 0;
					    sprite_EyeGlow.setPosition(311 + twich ,344);		
				 }
				
		}
				
		private void RollEyes(){
			
			// In status 6, the pupil positions come from the two rolling dummies instead of from
			// the gaze logic.
			if (Status.getInst().mStatus == 6){
				
				  mRollingDummies.Roll(0.6f, 300.0f);
				  mRollPupilXLeft  = mRollingDummies.dummy0.getX();
				  mRollPupilYLeft  = mRollingDummies.dummy0.getY();
				  mRollPupilXRight = mRollingDummies.dummy1.getX();
			      mRollPupilYRight = mRollingDummies.dummy1.getY();
			}
		}
					
		public 	void update(){
			
			// The raw touch coordinates are scaled into scene space by the factors in globals.
			float TouchX = LiveWallpaper.mTouchX  * globals.mTouchXFactor;
			float TouchY = LiveWallpaper.mTouchY  * globals.mTouchYFactor;
			
			String TouchStatus = LiveWallpaper.mTouchStatus;	
				
			if (mTouchReleaseTimer > 0) mTouchReleaseTimer = mTouchReleaseTimer - globals.mFPSFactor;
				
						
			// A drag points the pupils at the finger and arms a 2-unit delay before any follower
			// may run again.
			if ( status.mMoveFinger ) {
					mTouchReleaseTimer = 2;
					fallowEyes( pupilIdleX, pupilIdleY , TouchX, TouchY, 10 );
			}
				
			// Fireflies take priority over the background element type. Every branch needs status
			// 0, a touch status other than "move" (TouchStatus must be non-null), and an expired
			// timer; the NONE branch accepts below 0.1 instead of below 0.
			if ( globals.mFireFlies && !TouchStatus.equals("move") && mTouchReleaseTimer < 0  && status.mStatus == 0 ) FollowNearestFF(); 
				else if ( globals.mAddBackgrounElements == globals.SNOW && !TouchStatus.equals("move") && mTouchReleaseTimer < 0 && status.mStatus == 0 ) FollowNearestSF();
				else if ( globals.mAddBackgrounElements == globals.LEAVES && !TouchStatus.equals("move") && mTouchReleaseTimer < 0 && status.mStatus == 0 )
				{
					 followNearestLeave();
				}
				else if ( globals.mAddBackgrounElements == globals.SAKURA && !TouchStatus.equals("move") && mTouchReleaseTimer < 0 && status.mStatus == 0 ) 
				{
					 followNearestSakura();
				}else if ( globals.mAddBackgrounElements == globals.NONE && !TouchStatus.equals("move") && mTouchReleaseTimer < 0.1f && status.mStatus == 0 ) WatchOnRandomPlaces();
			
			if (status.mStatus == 2 ) CuteEyes();
			if (status.mStatus == 0 ) BlinkEyes();
			if (status.mStatus == 1 ) CloseEyesHalfway();
			
			// While status 3 holds and headY is 70 or less, the overlay keeps its previous
			// visibility.
			if (status.mStatus == 3 && globals.headY > 70 ) sprite_EyeSleep.setVisible(true);
			if (status.mStatus != 3 ) sprite_EyeSleep.setVisible(false);
			
			// Statuses 1, 2 and 4 force the pupils back to idle, overriding any touch or follower
			// target set earlier this frame.
			if (status.mStatus == 1 || status.mStatus == 2 || status.mStatus == 4 ) { mPupilsX = pupilIdleX; mPupilsY = pupilIdleY; }
			   
			RollEyes();
			
			// Only the currently selected pupil skin is moved; the hidden skin stays where it was
			// last placed.
			if (Status.getInst().mStatus != 6 ) {
				mLeftPupilSprite[globals.mCurPupils].setPosition( mPupilsX, mPupilsY ); 
				mRightPupilSprite[globals.mCurPupils].setPosition( mPupilsX + GAP_BETWEEN_PUPILS_X , mPupilsY ); 
			}
			if (Status.getInst().mStatus == 6 ){
				
				
					mLeftPupilSprite[globals.mCurPupils].setPosition( mRollPupilXLeft, mRollPupilYLeft ); 
					mRightPupilSprite[globals.mCurPupils].setPosition( mRollPupilXRight, mRollPupilYRight ); 
			}
		    // Lid visibility is applied once, here, from whatever flag this frame's status routine
		    // left; other statuses keep the last value.
		    sprite_EyeLids.setVisible(eyeLidsVisible);
				
			}
}
