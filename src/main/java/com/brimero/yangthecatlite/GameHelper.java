package com.brimero.yangthecatlite;

import android.util.Log;

import java.util.Random;

import org.andengine.c.d.a_2;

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
	
	a_2 createSprite(int x, int y, org.andengine.opengl.c.c.c textureRegion, org.andengine.opengl.d.e vertexManager)
	{
		return new a_2(x, y, textureRegion, vertexManager)
		{
			@Override
			protected void a_(org.andengine.opengl.util.c pGLState, org.andengine.b.a.a_2 pCamera) 
			{
				pGLState.d();
		
				super.a_(pGLState, pCamera);
			}
		};
	}
	
	public void scaleSprite(a_2 sprite, float factor)
	{
		sprite.e(sprite.s() * factor); 
		sprite.f(sprite.t() * factor);
	}
	
	public void logDebug(String message)
	{
		Log.d("###############", message);
	}	
}
