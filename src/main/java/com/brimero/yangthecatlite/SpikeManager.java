/*
 * Spawns six faint spikes that rise, grow, sway and fade with additive blending. init creates
 * them, and update moves every spike still above its off-screen line. Respawning happens only
 * while status is 3, and the respawn spacing rule reads the positions of all six spikes.
 */
package com.brimero.yangthecatlite;

import android.opengl.GLES20;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpikeManager {
	
	private GameState config = GameState.getInstance();
	private Status status = Status.getInst();
	private Random random = new Random();

	//obstacle sprites & their parameters:
	private Spike[] obstacles = new Spike[6];
	public class Spike {
		private Sprite sprite;
		private float scale, swingAngle, swingSpeed, x, y, fadeSpeed;
		private boolean rising;
	}
	public void init(VertexBufferObjectManager rm) {
		for (int i = 0; i < obstacles.length; i++) {
			obstacles[i] = new Spike();
			obstacles[i].sprite = new Sprite(0, -50, config.textures.get(40), rm);
			config.layerSprites.attachChild(obstacles[i].sprite);
			// Additive blending brightens what lies underneath instead of covering it.
			obstacles[i].sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			obstacles[i].sprite.setAlpha(0.3f);
			obstacles[i].swingSpeed = random.nextFloat() * 10;
			// Sway starts between -5 and 4 degrees, at a speed between 0 and 10 that swing adds
			// to.
			obstacles[i].swingAngle = random.nextInt(10) - 5;
		}
	}

	//respawn conditions:
	private void respawn(Spike obs) {
		boolean allClear = true;
		for (int i = 0; i < obstacles.length; i++) {
			// A respawn waits until every spike has risen more than its height plus 15 above y
			// 170, which keeps them spaced apart.
			if (obstacles[i].y > 170 - obstacles[i].sprite.getHeight() - 15 )
				allClear = false;
		}
		if (allClear) {
			// Spawns at x 340 to 369 on the y 170 line, at full scale and alpha 0.35.
			obs.x = random.nextInt(30) + 340;
			obs.y = 170;
			obs.scale = 1.0f;
			obs.fadeSpeed = 0.35f;
		}
	}

	//swing parameters:
	private void swing(Spike obs) {
		// rising means the angle is falling: it swings between about -5 and 5 at swingSpeed + 10
		// degrees per deltaTime unit.
		if (obs.swingAngle > +5.0f) obs.rising = true;
		if (obs.swingAngle < -5.0f) obs.rising = false;
		if (obs.rising) obs.swingAngle = obs.swingAngle - (obs.swingSpeed + 10)
				* config.deltaTime;
		if (!obs.rising) obs.swingAngle = obs.swingAngle + (obs.swingSpeed + 10)
				* config.deltaTime;
	}

	//animated object transformations:
	public void update() {
		for (int i = 0; i < obstacles.length; i++) {
			if (obstacles[i].y < - obstacles[i].sprite.getHeight() -15 && status.mStatus == 3) respawn(obstacles[i]); 
			// A spike whose y is above its height plus 15 keeps moving, so spikes at their initial
			// y of 0 also rise.
			if (obstacles[i].y > -obstacles[i].sprite.getHeight() - 15) {
				 obstacles[i].y = obstacles[i].y - 20 * config.deltaTime;
				 obstacles[i].scale = (float) (obstacles[i].scale + (0.05 * config.deltaTime));
				 obstacles[i].fadeSpeed = (float) (obstacles[i].fadeSpeed - (0.02 * config.deltaTime));
				 // At 0.02 per deltaTime unit, an alpha of 0.35 runs out after 17.5 units and then
				 // holds at 0.01.
				 if (obstacles[i].fadeSpeed < 0) obstacles[i].fadeSpeed = 0.01f;
				 swing(obstacles[i]);
				 obstacles[i].sprite.setScale(obstacles[i].scale);
				 obstacles[i].sprite.setAlpha(obstacles[i].fadeSpeed);
				 obstacles[i].sprite.setRotation(obstacles[i].swingAngle);
				 obstacles[i].sprite.setPosition(obstacles[i].x, obstacles[i].y);
			}
		}
	}

}
