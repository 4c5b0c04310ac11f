// Stand-in for AndEngine's Font: keeps its typeface and size; rasterises no glyphs.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {

	private final FontManager mFontManager;
	private final Typeface mTypeface;
	private final float mSize;

	Font(final FontManager pFontManager, final Typeface pTypeface, final float pSize) {
		mFontManager = pFontManager;
		mTypeface = pTypeface;
		mSize = pSize;
	}

	/** Hands the font to its FontManager. */
	public void load() {
		// Unlike AndEngine, no glyph texture is loaded here.
		mFontManager.loadFont(this);
	}
}
