/*
 * Animates the cat's head by moving and rotating two container entities that hold its parts in two
 * scene layers, driven by Status.mStatus. update first updates ears, eyes and mouth, then helper
 * steps adjust the shared Globals.headY and the local swing angle. Finally both containers get the
 * same offset and rotation, so parts split across layers move as one. The steps run in a fixed
 * order: lowering, raising and breeze set the vertical offset, then swing, finger tracking and
 * easing back set the angle.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*******************************************************************************************
 ******************************* HEAD ******************************************************
 *******************************************************************************************/

public class Head {

    /**
     * Holds the head sprite and the parts drawn over it on the upper layer; mHeadDummy holds the
     * ears on the lower layer.
     */
    Entity mHeadDummy2;
    static Entity mHeadDummy;
    private Globals globals;
    private Status status;
    private Utils utils;
    private boolean mStartSleep, mBreezeIn;

    private Sprite spriteWhiskers;
    private float mSwingAngle;
    private SmoothSwing mSmoothSwing;
    float mHeadRotSpeed = 0f;
    static float targetX = 0f;

    public Sprite spriteSadEyesShadows;

    /**
     * Counts down after the finger stops; a negative value makes the head follow the eyes' target,
     * and starting at -1 means tracking begins that way.
     */
    public float mFingerMoveTimer = -1f;

    Ears ears = new Ears();
    Eyes eyes = new Eyes();
    Mouth mouth = new Mouth();

    // ////////////////////////////////////////////////////////////////////////////
    // HEAD
    // ////////////////////////////////////////////////////////////////////////////

    public Head() {
        globals = Globals.getInst();
        status = Status.getInst();
        utils = Utils.getInst();
    }

    public void addToScene(VertexBufferObjectManager pVbom) {

        // HEAD
        mHeadDummy = new Entity();
        // Both containers rotate about the same point, so their children stay aligned under
        // rotation.
        mHeadDummy.setRotationCenter(390f, 480f);
        globals.mMidleLayer2.attachChild(mHeadDummy);

        mHeadDummy2 = new Entity();
        mHeadDummy2.setRotationCenter(390f, 480f);
        globals.mMidleLayer3.attachChild(mHeadDummy2);

        // Ears go into the lower-layer container, so they are drawn behind the head sprite.
        ears.addToScene(mHeadDummy, pVbom);

        globals.spriteHead = new Sprite(198f, 175f, globals.mTexRegionList0.get(32), pVbom);
        mHeadDummy2.attachChild(globals.spriteHead);

        eyes.addToScene(mHeadDummy, mHeadDummy2, pVbom);

        mouth.addToScene(mHeadDummy2, pVbom);

        spriteSadEyesShadows = new Sprite(276f, 286f, globals.mTexRegionList0.get(9), pVbom);
        spriteSadEyesShadows.setVisible(false);
        mHeadDummy2.attachChild(spriteSadEyesShadows);

        spriteWhiskers = new Sprite(184f, 415f, globals.mTexRegionList0.get(39), pVbom);
        mHeadDummy2.attachChild(spriteWhiskers);

        mSmoothSwing = new SmoothSwing();
    }
    
	public void set() {
		eyes.set();
	}
	
	public void setByScreenOrientation() {
		eyes.setByScreenOrientation();
	}

    /**
     * Lowers headY toward 80 while status is 3; with mFPSFactor 0.1 each step is 10, so from 0 it
     * arrives in 8 updates.
     */
    private void PutTheHeadDown() {
        // Put the head down while is sleeping
        if (status.mStatus == 3 && globals.headY < 80 && !mStartSleep) {
            // A step that would reach 80 stops at 80. mStartSleep is set once headY passes 79.
            if (globals.headY + globals.mFPSFactor * 100 < 80)
                globals.headY += globals.mFPSFactor * 100;
            else
                globals.headY = 80;
        }
        if (globals.headY > 79) {
            mStartSleep = true;
        }
    }

    /**
     * Raises the head by 15 per update at factor 0.1 while it is above 10, but never to 0 or
     * below; from 80 it goes 65, 50, 35, 20, 5 and stops. Status 7 also holds the head where it
     * is.
     */
    private void PutTheHeadUp() {
        // Put the head up when sleeping mode is over
        if (status.mStatus != 3 && status.mStatus != 7 && globals.headY > 10) {
            if (globals.headY - globals.mFPSFactor * 150 > 0) {
                globals.headY -= globals.mFPSFactor * 150;
            }
            mStartSleep = false;
        }
    }

    /**
     * Once asleep, headY drifts by 1 per update at factor 0.1, turning back after passing 80 and
     * after dropping under 70, so it sways between about 69 and 81.
     */
    private void MoveHeadWhileSleep() {
        // Moving the head while in sleeping mode (breeze effect)
        if (status.mStatus == 3 && mStartSleep) {
            if (globals.headY > 80) {
                mBreezeIn = true;
            }
            if (globals.headY < 70) {
                mBreezeIn = false;
            }
            if (mBreezeIn) {
                globals.headY -= globals.mFPSFactor * 10;
            }
            if (!mBreezeIn) {
                globals.headY += globals.mFPSFactor * 10;
            }

        }
    }

    private void SadEyesShadows() {
        // Show sad eyes shadows
        if (status.mStatus == 2) {
            spriteSadEyesShadows.setVisible(true);
        } else {
            spriteSadEyesShadows.setVisible(false);
        }
    }

    /**
     * SmoothSwing returns 0 to about 10, so subtracting 5 centers the swing on zero.
     */
    private void SwingHead() {
        // Swing the head
        if (status.mStatus == 6) {
            mSwingAngle = mSmoothSwing.Angle(10, 3f);
            mSwingAngle = mSwingAngle - 5f;
        }
    }

    /**
     * Eases the angle back toward zero by 0.5 per update at factor 0.1 and leaves it alone within
     * 0.1. Status 6 and 0 are skipped, since the swing and finger tracking set the angle there.
     */
    private void resetHeadRotAngle() {
        if (status.mStatus != 6 && status.mStatus != 0) {
            if (mSwingAngle > 0.1)
                mSwingAngle -= globals.mFPSFactor * 5.0f;
            if (mSwingAngle < -0.1)
                mSwingAngle += globals.mFPSFactor * 5.0f;
        }
    }

    /**
     * A finger move keeps the touch X as the target for 2.0 of mFPSFactor time (20 updates at
     * 0.1), then the eyes' target is used. The head turns at 40 toward the target side, applied
     * only if the result stays inside -5 to 5, so it halts near the limit. A target exactly at
     * mid-screen keeps the previous speed.
     */
    private void moveHeadOnTargetMove() {
        // MOVE HEAD TOWARDS IN FINGER DIRECTION
        if (status.mStatus == 0 && globals.mMovingHead) {
            if (status.mOnFingerMove) {
                mFingerMoveTimer = 2.0f;
                // calculate the finger coordinate relevant to the device screen width
                targetX = LiveWallpaper.mTouchX * globals.mTouchXFactor;
            } else if (mFingerMoveTimer > 0)
                mFingerMoveTimer -= globals.mFPSFactor;

            if (mFingerMoveTimer < 0)
                targetX = globals.eyesCurTargetX;

            if (targetX < globals.SCREEN_WIDTH * 0.5)
                mHeadRotSpeed = 40;
            if (targetX > globals.SCREEN_WIDTH * 0.5)
                mHeadRotSpeed = -40;

            // apply rotation limits
            if (mSwingAngle + globals.mFPSFactor * (mHeadRotSpeed) > -5 && mSwingAngle + globals.mFPSFactor * (mHeadRotSpeed) < 5) {
                mSwingAngle += globals.mFPSFactor * (mHeadRotSpeed);
            }
        }
    }

    public void update() {
        ears.update();
        eyes.update();
        mouth.update();

        PutTheHeadDown();
        PutTheHeadUp();
        MoveHeadWhileSleep();
        SadEyesShadows();
        SwingHead();
        moveHeadOnTargetMove();
        resetHeadRotAngle();

        // dummy head points to changes when sleeping and swinging
        mHeadDummy.setPosition(0, globals.headY);
        mHeadDummy2.setPosition(0, globals.headY);

        mHeadDummy.setRotation(mSwingAngle);
        mHeadDummy2.setRotation(mSwingAngle);
    }

    /**
     * Produces an angle that goes back and forth between 0 and pRange, slowing near both ends.
     */
    class SmoothSwing {
        private boolean mMoveUp;
        private float mAngle;
        private float mSpeed;

        /**
         * The step uses the speed computed on the previous call, so the first call does not move;
         * direction flips once the angle passes pRange or drops below 0. Speed is (pRange/2 -
         * |angle - pRange/2|) + 1, times pSeed: for pRange 10 and pSeed 3 it is 3 at either end
         * and 18 in the middle.
         */
        public float Angle(int pRange, float pSeed) {
            if (mAngle > pRange)
                mMoveUp = true;
            if (mAngle < 0)
                mMoveUp = false;

            if (!mMoveUp && mAngle < pRange)
                mAngle += globals.mFPSFactor * mSpeed;

            if (mMoveUp && mAngle > 0)
                mAngle -= globals.mFPSFactor * mSpeed;

            mSpeed = Math.abs(mAngle - pRange * 0.5f);
            mSpeed = Math.abs(mSpeed - pRange * 0.5f) + 1;
            mSpeed = mSpeed * pSeed; // speed seed

            return mAngle;
        }
    }
    // ////////////////////////////////////////////////////////////////////////////
    // END HEAD
    // ////////////////////////////////////////////////////////////////////////////

}
