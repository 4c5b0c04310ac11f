// Stand-in for AndEngine's TextureOptions: names how a texture would be filtered and blended.
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");

	private final String mName;

	private TextureOptions(final String pName) {
		mName = pName;
	}

	@Override
	public String toString() {
		return mName;
	}
}
