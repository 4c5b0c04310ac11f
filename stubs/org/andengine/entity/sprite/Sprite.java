// Stand-in for AndEngine's Sprite: an Entity with a texture region, a size (the region's at first)
// and a blend function; draws nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {

	private final ITextureRegion mTextureRegion;
	protected float mWidth, mHeight;
	private int mBlendFunctionSource, mBlendFunctionDestination;

	/** Placed with its top-left corner at pX, pY and rotating about its middle by default. */
	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		mTextureRegion = pTextureRegion;
		mX = pX;
		mY = pY;
		mWidth = pTextureRegion.getWidth();
		mHeight = pTextureRegion.getHeight();
		mRotationCenterX = mWidth * 0.5f;
		mRotationCenterY = mHeight * 0.5f;
	}

	public ITextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * These size setters only store values; AndEngine's also rebuild the sprite's vertices.
	 */
	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** GL blend factors, e.g. GL_SRC_ALPHA and GL_ONE; only kept. */
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		mBlendFunctionSource = pBlendFunctionSource;
		mBlendFunctionDestination = pBlendFunctionDestination;
	}
}
