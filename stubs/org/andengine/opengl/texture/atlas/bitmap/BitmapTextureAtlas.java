// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a given size that regions are cut
// from; holds no pixels.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {

	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;

	/** The atlas is loaded by handing it to pTextureManager.loadTexture. */
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		// pTextureManager goes unused here, whereas AndEngine's atlas keeps it for its own load
		// method.
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureOptions = pTextureOptions;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}
