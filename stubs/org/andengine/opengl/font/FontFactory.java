// Stand-in for AndEngine's FontFactory: makes Fonts; no glyph texture is made.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {

	private FontFactory() {
	}

	/** pTextureWidth, pTextureHeight: size the glyph texture would have. */
	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager,
			final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize) {
		// Unlike AndEngine, the texture manager and texture size go unused.
		return new Font(pFontManager, pTypeface, pSize);
	}
}
