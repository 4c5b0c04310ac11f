// Stand-in for AndEngine's Entity: keeps position, rotation (and its centre), scale, alpha, colour,
// visibility and children; draws nothing.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class Entity {

	protected float mX, mY;
	protected float mRotation;
	protected float mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1f, mScaleY = 1f;
	protected float mAlpha = 1f;
	protected float mRed = 1f, mGreen = 1f, mBlue = 1f;
	protected boolean mVisible = true;

	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	// ===========================================================
	// Children
	// ===========================================================

	/** An entity has one parent: attaching one that is already attached somewhere throws. */
	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	// ===========================================================
	// Position, rotation, scale
	// ===========================================================

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	/** Degrees, clockwise. */
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public float getRotation() {
		return mRotation;
	}

	/** The pivot of the rotation, relative to the entity's own position. */
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public float getScaleX() {
		return mScaleX;
	}

	// ===========================================================
	// Alpha, colour, visibility
	// ===========================================================

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getAlpha() {
		return mAlpha;
	}

	/** Each component from 0 to 1; white (1, 1, 1) at first. */
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public float getRed() {
		return mRed;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	// ===========================================================
	// Drawing pass (nothing is rendered)
	// ===========================================================

	/**
	 * Walks this entity and its children the way a draw pass would: a hidden entity is skipped with
	 * its children, a visible one gets preDraw before its children.
	 */
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (!mVisible) {
			return;
		}
		// No culling, transformation, draw or postDraw, and children keep attach order; AndEngine
		// draws children with negative z-index before the entity itself.
		preDraw(pGLState, pCamera);
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onDraw(pGLState, pCamera);
		}
	}

	/** Hook run just before this entity would be drawn; sets up nothing here. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}
}
