// Stand-in for AndEngine's FontManager: keeps the list of loaded fonts.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {

	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	/** Returns false if the font was already loaded. */
	public boolean loadFont(final Font pFont) {
		if (mFonts.contains(pFont)) {
			return false;
		}
		mFonts.add(pFont);
		return true;
	}

	public boolean isFontLoaded(final Font pFont) {
		return mFonts.contains(pFont);
	}
}
