/*
 * Animates a pool of sixty additive-blended particles that drift up or down with a sideways sway
 * and pulse in alpha while gameState.fireFlies is set. initParticles must run first; it puts
 * smaller particles on the sky layer and larger ones on the sprite layer. Each frame, update
 * moves, recycles, fades and positions only the first gameState.activeParticles. draw hides the
 * rest and tints all of them with the shared RGB values.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Snowfall {
private GameState gameState = GameState.getInstance();
private Random random = new Random();
/**
 * activeParticles must not exceed this count, or update and applyVisibility index past the end of
 * the array.
 */
static int particleCount = 60;
public Particle[] particles = new Particle[particleCount];


// ===========================================================
// Particle class
// ===========================================================
public class Particle {
private TextureRegion texture;
private Sprite sprite;
float x;
float y;
float speed;
float scale;	
float fallOffset;
float alpha;	
boolean fadingIn;
int direction;	
int swayAxis;	
float swayAmount;
double swayPhase;

}

// ===========================================================
// Methods
// ===========================================================

public void initParticles(VertexBufferObjectManager vbom) {
	TextureRegion texture = gameState.textures.get(17);
	for(int i = 0; i < particleCount; i++) {
		particles[i] = new Particle();
		particles[i].texture = texture;
		particles[i].x = random.nextInt((int)gameState.screenWidth);
		particles[i].y = random.nextInt((int)gameState.screenHeight);
		// scale is 0.2..1.7, so speed, three times the scale, is 0.6..5.1 units per second.
		// fallOffset is the scaled texture width and serves as both width and height when
		// recycling.
		particles[i].scale = random.nextFloat() * 1.5f + 0.2f;
		particles[i].fallOffset = ((float)texture.getWidth()) * particles[i].scale;
		particles[i].speed = particles[i].scale * 3;
		// These are two separate draws: fadingIn ends true only when both draws are 0, and false
		// otherwise.
		if(random.nextInt(2) == 0) {
			particles[i].fadingIn = true;
		}
		if(random.nextInt(2) == 1) {
			particles[i].fadingIn = false;
		}
		particles[i].alpha = random.nextFloat();
		particles[i].direction = random.nextInt(2);
		// swayAmount is 0..9.5, and the phase starts between 1.56 and 2.55.
		particles[i].swayAmount = (float) (random.nextInt(20) * 0.5);
		particles[i].swayPhase = random.nextInt(100) * 0.01 + 1.56;
		particles[i].swayAxis = random.nextInt(2);
		particles[i].sprite = new Sprite(particles[i].x, particles[i].y, particles[i].texture, vbom);
		particles[i].sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);	
		particles[i].sprite.setScale(particles[i].scale);
		// Particles below scale 0.9 go on the sky layer, which is attached before and so drawn
		// behind the other scene layers.
		if(particles[i].scale < 0.9) {
			gameState.layerSky.attachChild(particles[i].sprite);
		} else {
			gameState.layerSprites.attachChild(particles[i].sprite);
		}
	}
}

public void draw() {
	applyVisibility();	
	if(gameState.fireFlies){ 
		applyColor();
	}
}

/**
 * Hiding every sprite first means that lowering activeParticles also hides the dropped ones.
 */
private void applyVisibility() {
	for(int i = 0; i < particleCount; i++)
	{
		particles[i].sprite.setVisible(false);
	}	
	if(gameState.fireFlies){ 
		for(int i = 0; i < gameState.activeParticles; i++) {
			particles[i].sprite.setVisible(true);
		}	
	}
}

private void applyColor() {
	for(int i = 0; i < particleCount; i++) {
		particles[i].sprite.setColor(gameState.colorRed / 255f, gameState.colorGreen / 255f, gameState.colorBlue / 255f);
	}
}

private void fadeParticle(Particle particle) {
	if(particle.fadingIn) {
		// alpha changes by 1 per second and bounces between 0 and 1.
		particle.alpha = particle.alpha + gameState.deltaTime;
	}
	if(!particle.fadingIn) {
		particle.alpha = particle.alpha - gameState.deltaTime;
	}		
	if(particle.alpha > 1) {
		particle.fadingIn = false;
		particle.alpha = 1;
	}
	if(particle.alpha < 0) {
		particle.fadingIn = true;
		particle.alpha = 0;
	}
	particle.sprite.setAlpha(particle.alpha);
}

/**
 * Direction 0 moves down (y grows) and 1 moves up. fireFliesSpeed is added to each firefly's speed.
 * swayAxis picks sin or cos of the same phase.
 */
private void moveParticle(Particle particle) {
	// Falling direction
	if(particle.direction == 0) {
		particle.y += gameState.deltaTime * (particle.speed + gameState.fireFliesSpeed);
	}
	if(particle.direction == 1) {
		particle.y -= gameState.deltaTime * (particle.speed + gameState.fireFliesSpeed);
	}
	// Horizontal sway
	particle.swayPhase += gameState.deltaTime * (particle.speed + gameState.fireFliesSpeed) * 0.01;
	if(particle.swayAxis == 0) {
		// With scale 1, fireFliesSpeed 0 and deltaTime 0.1, speed is 3, so y moves 0.3 and x moves
		// at most 9.5 × 0.1 × 3 × 0.25 ≈ 0.71.
		particle.x += Math.sin(particle.swayPhase) * particle.swayAmount * gameState.deltaTime * (particle.speed + gameState.fireFliesSpeed) * 0.25;
	}	
	if(particle.swayAxis == 1) {
		particle.x += Math.cos(particle.swayPhase) * particle.swayAmount * gameState.deltaTime * (particle.speed + gameState.fireFliesSpeed) * 0.25;
	}	
}

private void recycleParticle(Particle particle, float width, float height) {
	// A particle that leaves the screen in its direction of travel restarts at y -fallOffset or at
	// screenHeight, with a new random x and alpha. The right edge allows 160 extra units before
	// recycling.
	if (particle.direction == 0 && (particle.x > gameState.screenWidth + 160 || particle.x + width < 0 || particle.y > gameState.screenHeight)) {
		particle.x = random.nextInt((int)gameState.screenWidth);
		particle.y = -particle.fallOffset;
		particle.alpha = random.nextFloat();
	}
	if (particle.direction == 1 && (particle.x > gameState.screenWidth + 160 || particle.x + width < 0 || particle.y + height < 0)) {
		particle.x = random.nextInt((int)gameState.screenWidth);
		particle.y = gameState.screenHeight;
		particle.alpha = random.nextFloat();
	}
}

public void update() {
	if(gameState.fireFlies) {
		for(int i = 0; i < gameState.activeParticles; i++) {
			moveParticle(particles[i]);
			recycleParticle(particles[i], particles[i].fallOffset, particles[i].fallOffset);
			fadeParticle(particles[i]);
			particles[i].sprite.setPosition(particles[i].x, particles[i].y);	
		}
	}
}

}
