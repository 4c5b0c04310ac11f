/*
 * Singleton holding small sprite helpers. makeDitheredSprite returns a Sprite whose preDraw turns
 * on GL dithering before the normal draw, and resizeSpriteSize scales a sprite's width and height
 * by one factor.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Utils {

	private static Utils instance;

	private Globals mGlobals = Globals.getInst();
	private Random mRandom = new Random();

	long mFirstTapTime = 0;
	long mSecondTapTime = 0;

	private Utils() {

	}

	public static synchronized Utils getInst() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	
	
	
	
	
	Sprite makeDitheredSprite(int pX, int pY, TextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		return new Sprite(pX, pY, pTextureRegion, pVertexBufferObjectManager) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				// Dithering is enabled here so that it applies on every frame this sprite draws,
				// before the superclass sets up its own state.
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
	}






	public void resizeSpriteSize(Sprite pSprite, float Size) {
		pSprite.setWidth(pSprite.getWidth() * Size);
		pSprite.setHeight(pSprite.getHeight() * Size);
	}






	public void log(String pStr) {
	}

}
