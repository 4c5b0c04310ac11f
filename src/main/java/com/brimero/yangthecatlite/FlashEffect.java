/*
 * Pops up one of sixteen overlay sprites in response to state changes of the shared Status
 * singleton: the sprite scales in, holds, then scales out. createSprites must run once before the
 * per-frame update, which picks a sprite index for the current mStatus value and hands the timing
 * to fadeOut. The was*State flags make states 1 and 2 and the idle trigger fire once per entry
 * into that state rather than every frame. The alpha == 0 checks keep a new sprite from starting
 * while one is still shown. applyVisibility and updatePositions reset visibility, scale and
 * position from GameState.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FlashEffect
{
	private Long startTime;
	
	private float glow, timer, alpha;
	
	private int index;
	/**
	 * spriteCount bounds the array and every loop, so index must always stay below it.
	 */
	protected final int spriteCount = 16, cooldown = 10;
	
	private boolean wasSecondState, wasThirdState, wasFourthState;
	private boolean active;
	
	private GameState gameData = GameState.getInstance();
	
	private Status status = Status.getInst();
	private Random random = new Random();
	
	private Sprite[] sprites = new Sprite[spriteCount];
	
	public FlashEffect()
	{
		alpha = 0.0f;
	}
	
	/**
	 * Each slot maps to a fixed spriteTextures entry, and update picks from the groups 0-7, 8-10,
	 * 11, 12-14 and 15, so this order decides which image each trigger shows. Sprites are doubled
	 * in size and then given scale 0, so they stay invisible until fadeOut raises the scale.
	 */
	public void createSprites(VertexBufferObjectManager vertexManager)
	{	
		sprites[0] = new Sprite(27, 131, gameData.spriteTextures.get(13), vertexManager);
		sprites[1] = new Sprite(27, 131, gameData.spriteTextures.get(4), vertexManager);
		sprites[2] = new Sprite(27, 131, gameData.spriteTextures.get(6), vertexManager);
		sprites[3] = new Sprite(27, 131, gameData.spriteTextures.get(7), vertexManager);
		sprites[4] = new Sprite(27, 131, gameData.spriteTextures.get(8), vertexManager);
		sprites[5] = new Sprite(27, 131, gameData.spriteTextures.get(9), vertexManager);
		sprites[6] = new Sprite(27, 131, gameData.spriteTextures.get(10), vertexManager);
		sprites[7] = new Sprite(27, 131, gameData.spriteTextures.get(5), vertexManager);
		sprites[8] = new Sprite(27, 131, gameData.spriteTextures.get(14), vertexManager);
		sprites[9] = new Sprite(27, 131, gameData.spriteTextures.get(15), vertexManager);
		sprites[10] = new Sprite(27, 131, gameData.spriteTextures.get(3), vertexManager);
		sprites[11] = new Sprite(27, 131, gameData.spriteTextures.get(17), vertexManager);
		sprites[12] = new Sprite(27, 131, gameData.spriteTextures.get(11), vertexManager);
		sprites[13] = new Sprite(27, 131, gameData.spriteTextures.get(16), vertexManager);
		sprites[14] = new Sprite(27, 131, gameData.spriteTextures.get(12), vertexManager);
		sprites[15] = new Sprite(27, 131, gameData.spriteTextures.get(18), vertexManager);
		
		for (int i = 0; i < spriteCount; i++ )
		{
			scaleSprite(sprites[i], 2.0f);
			sprites[i].setScale(0.0f);
			
			gameData.layerSprites.attachChild(sprites[i]);
		}		
	}
	
	public void applyVisibility()
	{
		for (int i = 0; i < spriteCount; i++ )
		{
			sprites[i].setVisible(gameData.thoughtClouds);
			sprites[i].setScale(0.0f);
		}
	}
	
	public void updatePositions()
	{
		for (int i = 0; i < spriteCount; i++ )
		{
			// Offsets the base position 27,131 by the shared page values; in portrait pageIndex is
			// -160 and pageCount is 0, giving x 187 and y 131.
			sprites[i].setPosition(27 - gameData.pageIndex, 131 + gameData.pageCount);
		}
	}
	
	/**
	 * Drives the shown sprite's scale from alpha, timed by wall-clock milliseconds since
	 * startTime. During the first second alpha grows by 1.5 times deltaTime per call until it
	 * reaches about 1. Between 1 and 2.5 seconds it holds, and after 2.5 seconds it shrinks to 0.
	 * With deltaTime 0.02, each step adds 0.03, so about 34 calls reach full size.
	 */
	private void fadeOut()
	{
		if ( active )
		{
			if ( alpha < 1 && (System.currentTimeMillis() - startTime < 1000))
			{
				alpha += gameData.deltaTime * 1.5f;
				sprites[index].setScale(alpha);
			}
			
			if ( alpha > 0 && (System.currentTimeMillis() - startTime > 2500) )
			{
				alpha -= gameData.deltaTime * 1.5f;
				
				// Clamping to exactly 0 matters because update only starts a new sprite when alpha
				// == 0; clearing glow and active re-arms the state 3 build-up.
				if ( alpha <= 0 )
				{
					alpha = 0;
					glow = 0;
					active = false;
				}
				
				sprites[index].setScale(alpha);
			}
		}
	}
	
	public void update()
	{
		
		if ( gameData.thoughtClouds )
		{
			if ( status.mStatus == 3 )
			{
				// In state 3, glow accumulates deltaTime up to just past 10; once it is over 10
				// and nothing is showing, a random sprite from 0-7 starts. glow is reset only by
				// fadeOut, so the next one needs another full build-up.
				if ( glow < 10)
				{
					glow += gameData.deltaTime;
				}
				
				if ( alpha == 0 && glow > 10 && !active )
				{
					index = random.nextInt(8);
					startTime = System.currentTimeMillis();
					active = true;
				}
			}

			// This trigger has no once-per-entry flag, so while mStatus stays 4, a new sprite from
			// 8-10 starts each time the previous one has faded to 0.
			if ( alpha == 0 && status.mStatus == 4 )
			{

				index = random.nextInt(3) + 8;
				startTime = System.currentTimeMillis();
				active = true;
			}
			
			if ( alpha == 0 && status.mStatus == 1 && ( !wasSecondState ) )
			{

				index = random.nextInt(3) + 12;
				startTime = System.currentTimeMillis();
				active = true;
				wasSecondState = true;
			}

			// Clearing the flag whenever the state is left re-arms the trigger for the next entry
			// into state 1.
			if (status.mStatus != 1) 
			{
				wasSecondState = false;
			}
			
		
			// Idle trigger: needs fireFlies on, no touch move in progress, the bird animation's
			// cooldown below 0 and state 0. While these hold, timer adds deltaTime until it passes
			// 3, then sprite 15 starts once per entry into state 0. timer is reset only when it
			// fires, so time counted earlier carries over to the next attempt.
			if (alpha == 0 && gameData.fireFlies && !LiveWallpaper.mTouchStatus.equals("move")) 
			{
				if (gameData.scene.hud.home.pageSet.birdAnimation.cooldown < 0 && status.mStatus == 0 && (!wasThirdState)
						)
				{
					
					timer += gameData.deltaTime;
					
					if ( timer > 3 )
					{
						index = 15;
						startTime = System.currentTimeMillis();
						active = true;	
						wasThirdState = true;
						timer = 0;
					}
				}
			}

			if (status.mStatus != 0) 
			{
				wasThirdState = false;
			}
			
			if ( alpha == 0 && status.mStatus == 2 && ( !wasFourthState ) )
			{
				index = 11;
				startTime = System.currentTimeMillis();
				active = true;
				wasFourthState = true;
			}

			if (status.mStatus != 2) 
			{
				wasFourthState = false;
			}
			
			// fadeOut runs only while thoughtClouds is on, so the scale animation advances only
			// under that option.
			fadeOut();
		}
	}
	
	private  void scaleSprite(Sprite sprite, float factor)
	{
		sprite.setWidth(sprite.getWidth() * factor); 
		sprite.setHeight(sprite.getHeight() * factor);
	}
}
