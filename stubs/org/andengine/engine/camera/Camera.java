// Stand-in for AndEngine's Camera: keeps the visible rectangle of the scene; renders nothing.
package org.andengine.engine.camera;

public class Camera {

	private float mXMin, mXMax, mYMin, mYMax;
	private boolean mResizeOnSurfaceSizeChanged;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		set(pX, pY, pWidth, pHeight);
	}

	/** Left/top corner and size of the visible rectangle. */
	public void set(final float pX, final float pY, final float pWidth, final float pHeight) {
		mXMin = pX;
		mXMax = pX + pWidth;
		mYMin = pY;
		mYMax = pY + pHeight;
	}

	/** Moves the rectangle, keeping its size, so that its centre is at pCenterX, pCenterY. */
	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - getCenterX();
		final float dY = pCenterY - getCenterY();
		mXMin += dX;
		mXMax += dX;
		mYMin += dY;
		mYMax += dY;
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
		// Only stored; AndEngine's camera, with this flag set, takes the surface's new size when
		// it changes.
		mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	public float getXMin() {
		return mXMin;
	}

	public float getYMin() {
		return mYMin;
	}

	public float getWidth() {
		return mXMax - mXMin;
	}

	public float getHeight() {
		return mYMax - mYMin;
	}

	public float getCenterX() {
		return (mXMin + mXMax) * 0.5f;
	}

	public float getCenterY() {
		return (mYMin + mYMax) * 0.5f;
	}
}
