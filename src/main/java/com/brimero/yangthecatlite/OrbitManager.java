/*
 * Moves five faint orbiting sprites around elliptical paths, and shows them only while status is
 * 6. load gives each one a random centre, start angle and direction, and update advances the angle
 * and places the sprite on every call.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class OrbitManager {
	
	private GameState config = GameState.getInstance();
	private Status status = Status.getInst();
	private ITextureRegion orbitTexture;
	private Random random =  new Random();
	
	public class Orbiter {
		private Sprite sprite;
		private float angle, baseX, baseY, posX, posY;
		private int direction;
	}
	
	public Orbiter[] orbiters = new Orbiter[5];
	
	public void load(VertexBufferObjectManager rm) {
		orbitTexture = config.spriteTextures.get(33);
		for (int i  = 0; i < orbiters.length; i++) {
			orbiters[i] = new Orbiter();
			orbiters[i].sprite = new Sprite(0, 0, orbitTexture, rm);
			config.layerSprites.attachChild(orbiters[i].sprite);
			orbiters[i].sprite.setScale(0.7f);
			orbiters[i].sprite.setAlpha(0.2f);
			orbiters[i].sprite.setVisible(false);
			// Centres fall between (370, 120) and (399, 149), so the paths overlap around one
			// area.
			orbiters[i].baseX = 370 + random.nextInt(30);
			orbiters[i].baseY = 120 + random.nextInt(30);
			orbiters[i].angle = random.nextInt(360);
			orbiters[i].direction = random.nextInt(2);
			// nextInt(2) gives 0 or 1, and 0 becomes -1, so the direction is always ±1.
			if (orbiters[i].direction == 0) orbiters[i].direction = -1;
		}
	}
	
	public void update() {
		if (status.mStatus == 6) {
			for (int i  = 0; i < orbiters.length; i++) {
				float radius = 30;
				float elipseStretch = 3;
				float factor = 150;
				// Moves 150 degrees per deltaTime unit. Only a climbing angle wraps to 0; a
				// falling one goes negative, which cos and sin handle the same way.
				orbiters[i].angle = orbiters[i].angle  + orbiters[i].direction * config.deltaTime * factor;
				if (orbiters[i].angle > 359) orbiters[i].angle = 0;
				// The path is 90 wide on each side and 30 high. For example, angle 90 puts the
				// sprite at (baseX, baseY + 30).
				orbiters[i].posX = (float) Math.cos(Math.toRadians(orbiters[i].angle)) * radius * elipseStretch + orbiters[i].baseX;
				orbiters[i].posY = (float) Math.sin(Math.toRadians(orbiters[i].angle)) * radius + orbiters[i].baseY;
				orbiters[i].sprite.setVisible(true);
				orbiters[i].sprite.setPosition(orbiters[i].posX, orbiters[i].posY);
			}
		} else {
			for (int i  = 0; i < orbiters.length; i++) {
				orbiters[i].sprite.setVisible(false);
			}
		}
	}
}
