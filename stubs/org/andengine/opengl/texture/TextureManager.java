// Stand-in for AndEngine's TextureManager: keeps the list of loaded textures; uploads nothing.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {

	private final ArrayList<ITexture> mTextures = new ArrayList<ITexture>();

	/** Returns false if the texture was already loaded. */
	public boolean loadTexture(final ITexture pTexture) {
		if (mTextures.contains(pTexture)) {
			return false;
		}
		mTextures.add(pTexture);
		return true;
	}

	public boolean isTextureLoaded(final ITexture pTexture) {
		return mTextures.contains(pTexture);
	}
}
