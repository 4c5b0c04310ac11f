// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: places a PNG asset in an atlas
// as a TextureRegion of the PNG's size, read from its header; decodes no pixels.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/**
	 * pAssetPath is relative to assets/. A missing asset throws FileNotFoundException and a file
	 * that is not a PNG throws IOException; a PNG that does not fit in the atlas at pTextureX,
	 * pTextureY throws IllegalArgumentException.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTextureX, final int pTextureY) throws IOException {
		final int width, height;
		// The path is opened as given, whereas AndEngine prefixes the base path set through
		// setAssetBasePath.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			final byte[] signature = new byte[8];
			data.readFully(signature);
			// Only PNG is accepted, while AndEngine takes any image that Android's BitmapFactory
			// decodes.
			for (int i = 0; i < PNG_SIGNATURE.length; i++) {
				if (signature[i] != PNG_SIGNATURE[i]) {
					throw new IOException(pAssetPath + " is not a PNG");
				}
			}
			// The first chunk of a PNG is IHDR: length, type, then width and height.
			data.readInt();
			final byte[] type = new byte[4];
			data.readFully(type);
			if (type[0] != 'I' || type[1] != 'H' || type[2] != 'D' || type[3] != 'R') {
				throw new IOException(pAssetPath + " has no IHDR chunk");
			}
			width = data.readInt();
			height = data.readInt();
		}

		if (pTextureX < 0 || pTextureY < 0 || pTextureX + width > pBitmapTextureAtlas.getWidth()
				|| pTextureY + height > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " (" + width + "x" + height + " at " + pTextureX + ","
					+ pTextureY + ") does not fit in the " + pBitmapTextureAtlas.getWidth() + "x"
					+ pBitmapTextureAtlas.getHeight() + " atlas");
		}

		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, width, height);
	}
}
