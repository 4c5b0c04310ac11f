/*
 * Runs a fixed pool of 50 snowflake sprites that share one texture and drift sideways while
 * falling, only while currentState equals stateStart. createSnowflakes must run first, because it
 * fills the array. It picks each flake's scale, side direction and phase at random, then puts
 * small flakes on layerSky and the rest on layerSprites. Each update moves only the first
 * snowCount flakes and sends any that leave the screen back in at the left edge, the top or the
 * right edge. refresh shows exactly those same flakes.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Snowflakes {
	
	// ===========================================================
	// Constants
	// ===========================================================

	static int particleCount = 50;
	
	private TextureRegion texture;
	
	private float textureWidth;
	private float textureHeight;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private GameState config;
	private Random random;
	
	public Snowflake[] snowflakes;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public Snowflakes(){
		snowflakes =  new Snowflake[particleCount];
		config = GameState.getInstance();
    	random = new Random();
    }
	
	public void createSnowflakes(VertexBufferObjectManager vbom) {
		texture = config.textures.get(38);
		
		this.textureWidth = texture.getWidth();
		this.textureHeight = texture.getHeight();
		
		for (int i = 0; i < particleCount; i++) {	
			
			snowflakes[i] = new Snowflake();
			
			snowflakes[i].x = random.nextInt((int) config.screenWidth);
			snowflakes[i].y = random.nextInt((int) config.screenHeight);
			// nextFloat is below 1, so scale lies from 0.3 up to just under 1.3.
			snowflakes[i].scale = random.nextFloat() + 0.3f;
			
			// nextInt(2) gives 0 or 1, and 0 becomes -1, so direction is -1 or 1.
			snowflakes[i].direction = random.nextInt(2);
			if(snowflakes[i].direction == 0){
				snowflakes[i].direction = -1;
			}
			snowflakes[i].phase = random.nextFloat();
			
			
			snowflakes[i].texture = texture;
			// The sprite starts at 0,0, and its random x and y are applied at its first move.
			// Overriding setAlpha also sets each color channel to the same value, so
			// setAlpha(0.5f) dims the flake to mid-gray as well as half opacity.
			snowflakes[i].sprite = new Sprite(0, 0, snowflakes[i].texture, vbom){
		    	@Override
		        public void setAlpha(float s){
		    		super.setAlpha(s);
		    		super.setColor(s, s, s);
		    	}
		    };
		    
			
			snowflakes[i].sprite.setScale(snowflakes[i].scale);
		
			if(snowflakes[i].scale < 0.75){
				config.layerSky.attachChild(snowflakes[i].sprite);
			} else {
				config.layerSprites.attachChild(snowflakes[i].sprite);
			}
		}
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	// reset particle visibility
	public void refresh() {
		updateVisibility();
	}
	
	public void updateSnowflakes(){
		
		if(config.currentState == config.stateStart){
			
			// Only the first snowCount flakes move, so snowCount must not exceed
			// particleCount.
			for (int i = 0; i < config.snowCount; i++) {
				
				moveSnowflake(i);				
				
				respawnIfOffscreen(snowflakes[i], textureWidth * snowflakes[i].scale, textureHeight * snowflakes[i].scale);
			}
		}
	}
	
	// reset snowflake visibility
	private void updateVisibility() {
	
		for (int i = 0; i < particleCount; i++) {
			snowflakes[i].sprite.setVisible(false);
		}
		
		if(config.currentState == config.stateStart){
			for (int i = 0; i < config.snowCount; i++) {		
	            snowflakes[i].sprite.setVisible(true);
	        }
		}
	}

	/**
	 * Sideways speed is snowSpeed × scale × phase × direction per unit of deltaTime: 90, 0.5, 0.4
	 * and -1 give -18.
	 */
	private void moveSnowflake(int i) {
		
		// drift sideways while falling
		snowflakes[i].x += config.deltaTime * config.snowSpeed * snowflakes[i].scale * snowflakes[i].phase * snowflakes[i].direction;
		// Fall speed is snowSpeed × scale per unit of deltaTime. snowSpeed holds the
		// "sSFSpeed" value, so the default 90 at scale 0.5 gives 45.
		snowflakes[i].y += config.deltaTime * config.snowSpeed * snowflakes[i].scale;
		snowflakes[i].sprite.setPosition(snowflakes[i].x, snowflakes[i].y);
		

	}
	
	// Removes snowflake of screen and respawns at another start point
	private void respawnIfOffscreen(Snowflake flake, float width, float height) {
		
		// Only leaving past the left, right or bottom edge counts. An x equal to screenWidth is
		// still inside, so a flake placed there in mode 3 is not sent back at once. The same holds
		// in mode 0 for a flake at -width, whose right edge is exactly 0.
		if ((flake.x + textureWidth*flake.scale < 0 || flake.x  > config.screenWidth || flake.y > config.screenHeight )) {
			
			// Modes 1 and 2 act alike, so half of all respawns enter from the top, a quarter from
			// the left and a quarter from the right.
			flake.mode = random.nextInt(4);
			
			if(flake.mode == 0){
				flake.direction = 1;
				flake.phase = random.nextFloat();
				flake.x = -width;
				flake.y = random.nextInt((int)(config.screenHeight * 0.5));
				
			}
			if(flake.mode == 1){
				flake.direction = random.nextInt(2);
				if(flake.direction == 0){
					flake.direction = -1;
				}
				// A phase of 0.001 makes sideways drift nearly zero, so flakes from the top fall
				// almost straight down.
				flake.phase = 0.001f;
				flake.x = random.nextInt((int) config.screenWidth);
				flake.y = -height;
			}
			
			if(flake.mode == 2){
				flake.direction = random.nextInt(2);
				if(flake.direction == 0){
					flake.direction = -1;
				}
				flake.phase = 0.001f;
				flake.x = random.nextInt((int) config.screenWidth);
				flake.y = -height;
			}
			
			if(flake.mode == 3){
				flake.direction = -1;
				flake.phase = random.nextFloat();
				flake.x = config.screenWidth;
				flake.y = random.nextInt((int)(config.screenHeight * 0.5));
			}
		}
	}
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	
	public class Snowflake {

		public Sprite sprite;
		
		public float x;
		public float y;
		
		float scale;
		
		private float phase;
		private int mode;
		private int direction;
		
		private TextureRegion texture;

	}

}
