/*
 * Twinkles sixteen additive-blended sprites on the sky layer while the xmasLights option is on.
 * createLights builds them at fixed offsets with a random speed, direction and starting phase.
 * animate is then called repeatedly and moves each phase between 0 and 1, which is used directly
 * as the sprite's alpha. The lights array is static, so whichever instance last ran createLights
 * owns its contents.
 */
package com.brimero.yangthecatlite;

import android.opengl.GLES20;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Lights
{
	private GameState gameData = GameState.getInstance();
	private Random random = new Random();
	
	static int lightCount = 16;
	public static Light[] lights = new Light[lightCount];
	
	/**
	 * xOffsets and yOffsets are read pairwise by index, so both must keep lightCount entries.
	 */
	private int[] xOffsets = new int[] {-80, 3, -16, 60, 88, 92, 149, 242, 247, 323, 398, 399, 373, 400, -66, -74};
	
	public Lights()
	{
		
	}
	
	private int[] yOffsets = new int[] {78, 54, -14, 74, 51, -14, 38, 42, -50, 0, -29, 89, 209, 440, 352, 228};
		
	public class Light
	{
		float posX, posY, phase, speed;
		boolean increasing;
		private Sprite sprite;
	}
	
	public void createLights(VertexBufferObjectManager vertexManager)
	{
		TextureRegion textureRegion = gameData.spriteTextures.get(37);
		
		for (int i = 0; i < lightCount; i++)
		{
			lights[i] = new Light();
			
			lights[i].posX = xOffsets[i];
			lights[i].posY = yOffsets[i];
			// Speed lies in [0.1, 1.1), so one full swing from 0 to 1 takes between about 0.9 and
			// 10 units of accumulated deltaTime.
			lights[i].speed = random.nextFloat() + 0.1f;
			
			if (  random.nextInt(2) == 0 )
			{
				lights[i].increasing = true;
			}
			
			if (  random.nextInt(2) == 1 )
			{
				lights[i].increasing = false;
			}
			
			lights[i].phase = random.nextFloat();
			lights[i].sprite = new Sprite(lights[i].posX, lights[i].posY, textureRegion, vertexManager);
			// Source-alpha-over-one blending adds the light's colour to whatever lies behind it,
			// brightening the sky instead of covering it.
			lights[i].sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			
			GameHelper.getInstance().scaleSprite(lights[i].sprite, 2.0f);
			
			gameData.layerSky.attachChild(lights[i].sprite);
		}
	}
	
	public void updateAlpha()
	{
		for (int i = 0; i < lightCount; i++)
		{
			lights[i].sprite.setVisible(gameData.xmasLights);
		}
	}
	
	/**
	 * Phase bounces between 0 and 1. On an overshoot it is clamped, the direction flips and a new
	 * random speed is drawn, so each swing lasts a different time.
	 */
	private void animateLight(Light light)
	{
		if ( light.increasing )
		{
			light.phase += gameData.deltaTime * light.speed;
		}
		
		if ( !light.increasing )
		{
			light.phase -= gameData.deltaTime * light.speed;
		}
		
		if ( light.phase > 1)
		{
			light.increasing = false;
			light.phase = 1.0f;
			light.speed = random.nextFloat() + 0.1f;
		}
		
		if ( light.phase < 0)
		{
			light.increasing = true;
			light.phase = 0.0f;
			light.speed = random.nextFloat() + 0.1f;
		}
		
		light.sprite.setAlpha(light.phase);
	}
	
	public void animate()
	{
		if (gameData.xmasLights)
		{
			for (int i = 0; i < lightCount; i++)
			{
				animateLight(lights[i]);
			}
		}
	}
}
