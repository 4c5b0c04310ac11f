/*
 * Process-wide helper reached through a lazily created, synchronized singleton. It offers a sprite
 * factory, size scaling and debug logging shared by the wallpaper classes.
 */
package com.brimero.yangthecatlite;

import android.util.Log;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameHelper
{
	private static GameHelper instance = null; 
	private GameState gameData = GameState.getInstance();
	private Random random = new Random();
	
	long lastTimeA = 0;
	long lastTimeB = 0;
	
	private GameHelper()
	{
	}
	
	public static synchronized GameHelper getInstance() 
	{
	    if (instance == null) 
	    {  
	      instance = new GameHelper();
	    }
	    return instance;
	}
	
	Sprite createSprite(int x, int y, TextureRegion textureRegion, VertexBufferObjectManager vertexManager)
	{
		// Returns an anonymous Sprite subclass that turns on GL dithering just before each draw,
		// because LiveWallpaper's engine options turn dithering off globally.
		return new Sprite(x, y, textureRegion, vertexManager)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) 
			{
				pGLState.enableDither();
		
				super.preDraw(pGLState, pCamera);
			}
		};
	}
	
	/**
	 * Changes width and height rather than the scale property, so setScale stays free for
	 * animation on top; a factor of 2 turns a 32-pixel-wide region into 64.
	 */
	public void scaleSprite(Sprite sprite, float factor)
	{
		sprite.setWidth(sprite.getWidth() * factor); 
		sprite.setHeight(sprite.getHeight() * factor);
	}
	
	public void logDebug(String message)
	{
		Log.d("###############", message);
	}	
}
