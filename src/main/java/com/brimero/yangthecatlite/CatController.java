/*
 * Moves the cat's face parts and two hand sprites each frame, steering the hands toward touches or
 * scene items. load must run first to create every sprite and record the home points. update shows
 * the frame and hand pair chosen in GameState. render is the per-frame driver: it picks a seek,
 * wander or status animation, and these write aimX and aimY plus tailVisible. It then places the
 * visible hands and the paw from those values. The seek methods also write config.touchX and
 * touchY.
 */
package com.brimero.yangthecatlite;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CatController {

	private GameState config = GameState.getInstance();
	private Status status = Status.getInst();
	private GameHelper resources  = GameHelper.getInstance();
	Random random = new Random();
	public Sprite mouth, eye, paw, arm;
	private Sprite tail;

	public Sprite[] handLeft = new Sprite[2];
	public Sprite[] handRight = new Sprite[2];
	public Sprite[] pawFrames = new Sprite[5];

	/**
	 * cooldown starts at -1, so seeking can begin before any finger move has happened.
	 */
	public float armAngle, armLength, cooldown = -1;

	static float spriteWidth, spriteHeight,
	targetX, targetY, baseY;

	/**
	 * aimX and aimY are where render places the left hand. homeX and homeY are the rest point that
	 * steering measures from.
	 */
	private float aimX, aimY, homeX, homeY, idleTimer, flapTimer;

	private boolean wasFlapping, facingRight = true, tailVisible;
	private float jumpTimer;
	private int actionChoice = 3;
	private float actionTimer = 0;
	int sectionIndex;
	private float rearX, rearY, rearHomeX, rearHomeY;
	/**
	 * Static, so every instance shares one 50 ms mouth tick.
	 */
	static long lastTickMillis = System.currentTimeMillis();
	private int frameOffset = 0;
	private float baseWidth = 0, baseHeight = 0;
	private OrbitingSprite chain;
	/**
	 * Subtracted from the target in steer, giving 0 or the ±160 set by updateTimers.
	 */
	private int offsetX, offsetY;
	private float chainX1, chainY1, chainX2, chainY2;

	//  Steering behavior:
	int nearestFlowerIndex;
	/**
	 * Each index is -1 while searching and a particle index while following. Int fields start at
	 * 0, so the first calls follow item 0 with no scan.
	 */
	int nearestTreeIndex = 0;
	int nearestBirdIndex = 0;
	final protected int idleRange = 10;
	final protected int seekRange = idleRange * 5;
	final int wanderRange = seekRange;
	final int handSpacing = 122;
	final int anchorX = 86;
	final int anchorY = 25;

	public void load(Entity layerBg, Entity layerFur, VertexBufferObjectManager rm) {
		pawFrames[0] = new Sprite(289, 311, config.textures.get(10), rm);
		pawFrames[1] = new Sprite(289, 311, config.textures.get(11), rm);
		pawFrames[2] = new Sprite(289, 311, config.textures.get(13), rm);
		pawFrames[3] = new Sprite(289, 311, config.textures.get(12), rm);
		pawFrames[4] = new Sprite(289, 311, config.textures.get(42), rm);
		// All five frames share one position and are doubled in scale. update shows only the one
		// at index currentEyes.
		for (int i = 0; i < 5; i++) {
			layerBg.attachChild(pawFrames[i]);
			resources.scaleSprite(pawFrames[i], 2);
			pawFrames[i].setVisible(false);
		}
		handLeft[0] = new Sprite(311, 339, config.textures.get(7), rm);
		layerBg.attachChild(handLeft[0]);
		handRight[0] = new Sprite(433, 342, config.textures.get(7), rm);
		layerBg.attachChild(handRight[0]);
		handLeft[1] = new Sprite(311, 339, config.spriteTextures.get(30), rm);
		layerBg.attachChild(handLeft[1]);
		handRight[1] = new Sprite(433, 342, config.spriteTextures.get(30), rm);
		layerBg.attachChild(handRight[1]);
		mouth = new Sprite(311, 344, config.textures.get(8), rm);
		layerBg.attachChild(mouth);	
		eye = new Sprite(311, 363, config.textures.get(2), rm);
		layerBg.attachChild(eye); 
		paw = new Sprite(285, 302, config.textures.get(14), rm);
		paw.setVisible(false);
		layerFur.attachChild(paw);
		tail = new Sprite(263, 234, config.textures.get(16), rm);
		layerFur.attachChild(tail);
		arm = new Sprite(251, 291, config.textures.get(15), rm);
		arm.setVisible(false);
		layerFur.attachChild(arm);

		// The paw rests at (285, 302), and baseY keeps that y so bounce and fall can return to it.
		targetX = 285;
		targetY = 302;
		baseY = targetY;
		homeX = handLeft[0].getX();
		homeY = handLeft[0].getY();
		aimX = homeX; aimY = homeY;
		rearHomeX = handRight[0].getX();
		rearHomeY = handRight[0].getY();
		rearX = rearHomeX; rearY = rearHomeY;

		armAngle = 91;
		armLength = handLeft[0].getHeight() * 0.5f;
		
		spriteWidth = handLeft[0].getWidth();
		spriteHeight = handLeft[0].getHeight();
		baseWidth = spriteWidth;
		baseHeight = spriteHeight;
		
		// The orbiting pair drives both hands when status is 6, see followAnchor.
		chain = new OrbitingSprite(layerBg, handLeft[0], handRight[0]);
	}

	public void update() {
		for (int i = 0; i < 5; i++) {
			pawFrames[i].setVisible(false);
		}
		// currentEyes must be 0 to 4.
		pawFrames[config.currentEyes].setVisible(true);

		for (int i = 0; i < 2; i ++) {
			handLeft[i].setVisible(false);
			handRight[i].setVisible(false);
		}
		// currentPupils must be 0 or 1. It picks which hand pair is shown and moved in render.
		handLeft[config.currentPupils].setVisible(true);
		handRight[config.currentPupils].setVisible(true);
	}

	/**
	 * Chooses the steering offset from the initialized flag; steer reads it on every call.
	 */
	public void updateTimers() {
		if (config.initialized == false) {
			offsetX = 0;
			offsetY = 0;
		}
		if (config.initialized == true) {
			offsetX = 160;
			offsetY = -160;
		}
	}


	//================= Steering behavior ===================
	//=======================================================
	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	// Sets the aim point a fixed step from home towards the offset target.
	public void steer(float homeX, float homeY, float targetX, float targetY, int speed) {

		// Example with offsets 0, home (311, 339) and target (525, 714): dir is (300, 400) and its
		// length is 500, so ratio is 0.02 and aim becomes (317, 347). A target equal to home minus
		// the anchor gives zero length and divides by zero.
		float dirX = (targetX - (offsetX)) - (homeX - anchorX);
		float dirY = (targetY - (offsetY))  - (homeY - anchorY);
		float ratio = speed / (float) Math.sqrt(dirX * dirX + dirY * dirY);
		dirX *= ratio;
		dirY *= ratio;
		aimX = dirX + homeX;
		aimY = dirY + homeY;
	}

	private void seekSpike() {
		if (nearestTreeIndex == -1) {
			aimX = homeX; aimY = homeY;
			// The scan keeps the last particle within 190 of home whose scale is above 1.3. If
			// none matches, the index stays -1 and the scan runs again next frame.
			for (int i = 0; i < config.activeParticles; i++) {	
				float spikeX = config.scene.hud.fireFlies.particles[i].x;
				float spikeY = config.scene.hud.fireFlies.particles[i].y;
				if (distance(aimX, aimY, spikeX, spikeY) < 190)
					if (config.scene.hud.fireFlies.particles[i].scale > 1.3)
						nearestTreeIndex = i;
			}
		}

		if (nearestTreeIndex > -1) {
			float spikeX = config.scene.hud.fireFlies.particles[nearestTreeIndex].x;
			float spikeY = config.scene.hud.fireFlies.particles[nearestTreeIndex].y;
			config.touchX = spikeX;
			config.touchY = spikeY;
			steer(homeX, homeY, spikeX, spikeY, 10);
			// This check measures from the aim point, not from home as in the other seek methods.
			// Once the particle is more than 120 away, the next call searches again.
			if (distance(aimX, aimY, spikeX, spikeY) > 120)
				nearestTreeIndex = -1;
		}
 }


	private void seekBird() {
		if (nearestBirdIndex == -1) {
			aimX = homeX; aimY = homeY;
			// The scan is bounded by snowCount, so snow.snowflakes needs that many entries.
			for (int i = 0; i < config.snowCount; i++) {	
				float birdX = config.scene.hud.snow.snowflakes[i].x;
				float birdY = config.scene.hud.snow.snowflakes[i].y;
				if (distance(aimX, aimY, birdX, birdY) < 190)
					if (config.scene.hud.snow.snowflakes[i].scale > 0.75)
						nearestBirdIndex = i;
			}
		}

		if (nearestBirdIndex > -1) {
			float birdX = config.scene.hud.snow.snowflakes[nearestBirdIndex].x;
			float birdY = config.scene.hud.snow.snowflakes[nearestBirdIndex].y;
			config.touchX = birdX;
			config.touchY = birdY;
			steer(homeX, homeY, birdX, birdY, 10);
			// Lets go once the bird is over 120 from home, so the next call rescans.
			if (distance(homeX, homeY, birdX, birdY) > 120)
				nearestBirdIndex = -1;
		}
	}

	private void seekFlower() {
		if (nearestFlowerIndex == -1) {
			aimX = homeX; aimY = homeY;
			// Eight items are assumed in leaves.birds here and in sakura.leaves in seekHook.
			for (int i = 0; i < 8; i++) {	
				float flowerX = config.scene.hud.leaves.birds[i].x;
				float flowerY = config.scene.hud.leaves.birds[i].y;
				// A later index in range replaces an earlier one, so the highest matching index
				// wins.
				if (distance(aimX, aimY, flowerX, flowerY) < 190) nearestFlowerIndex = i;
			}
		}

		if (nearestFlowerIndex > -1) {
			float flowerX = config.scene.hud.leaves.birds[nearestFlowerIndex].x;
			float flowerY = config.scene.hud.leaves.birds[nearestFlowerIndex].y;
			config.touchX = flowerX;
			config.touchY = flowerY;
			steer(homeX, homeY, flowerX, flowerY, 10);
			if (distance(homeX, homeY, flowerX, flowerY) > 120)
				nearestFlowerIndex = -1;
		}
	}

	private void seekHook() {
		if (sectionIndex == -1) {
			aimX = homeX; aimY = homeY;
			for (int i = 0; i < 8; i++) {	
				float hookX = config.scene.hud.sakura.leaves[i].x;
				float hookY = config.scene.hud.sakura.leaves[i].y;
				if (distance(aimX, aimY, hookX, hookY) < 190) sectionIndex = i;
			}
		}

		if (sectionIndex > -1) {
			float hookX = config.scene.hud.sakura.leaves[sectionIndex].x;
			float hookY = config.scene.hud.sakura.leaves[sectionIndex].y;
			config.touchX = hookX;
			config.touchY = hookY;
			steer(homeX, homeY, hookX, hookY, 10);
			if (distance(homeX, homeY, hookX, hookY) > 120)
				sectionIndex = -1;
		}
	}

	// ======================= Scene Wander ========================
	// =============================================================
	private void wander() {
		// actionChoice also sets the wait. A pick of 2 waits 2 deltaTime units before the next
		// pick, and a pick of 0 repicks on the next call.
		if (jumpTimer < actionChoice)
			jumpTimer += config.deltaTime;
		else {
			jumpTimer = 0;
			actionChoice = random.nextInt(6);
			// Choice 5 (one chance in six) returns the hands home. Every other choice aims them
			// toward a random screen point.
			if (actionChoice == 5) {aimX = homeX; aimY = homeY;}
			else {
				int randX = random.nextInt((int) config.screenWidth);
				int randY = random.nextInt((int) config.screenHeight);
				config.touchX = randX; config.touchY = randY;
				steer(homeX, homeY, randX, randY, 10);
			}
		}
	}

	// ================= Paw Animation ===========================
	// ===========================================================
	private void bounce() {
		// Puts the paw back at its resting y if fall moved it.
		if (paw.getY() != baseY) {
			targetY = baseY;
			paw.setPosition(targetX, targetY);
			tailVisible = false;
		}

		// The threshold is rolled again on every call, between 5 and 14, so the wait before a flap
		// varies.
		if (idleTimer < 5 + random.nextInt(10))
			idleTimer = idleTimer + config.deltaTime;
		else wasFlapping = true;


		if (wasFlapping) {
			// A flap shows the paw (through tailVisible) for 0.2 deltaTime units. The next call
			// then hides it, resets the flags and restarts the idle count.
			if (facingRight && flapTimer < 0.2) {
				tailVisible = true;
				flapTimer = flapTimer + config.deltaTime;
			}
			else {
				facingRight = false;
				flapTimer = 0;
			}	
			if (!facingRight) {
				tailVisible = false;
				facingRight = true;
				wasFlapping = false;
				idleTimer = 0;
			}
		}	
	}

	private void fall() {
		// Example with baseY 302: a paw below y 272 jumps to 245. It then creeps down 3 per
		// deltaTime unit until it reaches y 267.
		if (paw.getY() > baseY - 30) {
			targetY = baseY - 57;
			paw.setPosition(targetX, targetY);
		}
		tailVisible = true;
		if (paw.getY() < baseY - 35) {
			targetY = targetY + 3 * config.deltaTime;
			paw.setPosition(targetX, targetY);
		}
	}

	// ================ Mouth Animation ==========================
	// ===========================================================
	private void animateFrames() {
		tailVisible = false;
		aimX = homeX; aimY = homeY;
		if (System.currentTimeMillis() - lastTickMillis >= 50) {
			lastTickMillis = System.currentTimeMillis();
			// The offset goes 0, 2, 4→0, so the mouth shakes between x 311 and 313 every 50 ms.
			frameOffset = frameOffset + 2;
			if (frameOffset > 2) frameOffset = 0;
			mouth.setPosition(311 + frameOffset, 344);
		}
	}

	private void followAnchor() {
		// Caches the orbit shapes' positions; render copies them onto the hands in status 6.
		if (Status.getInst().mStatus == 6) {
			chain.orbit(0.6f, 300);
			chainX1 = chain.primaryShape.getX();
			chainY1 = chain.primaryShape.getY();
			chainX2 = chain.secondaryShape.getX();
			chainY2 = chain.secondaryShape.getY();
		}
	}

	// =============== Global animation handler ===================
	// ============================================================
	public void render() {
		// Touch x is scaled by config.scale and touch y by config.offsetY.
		float scaledTouchX = LiveWallpaper.mTouchX * config.scale;
		float scaledTouchY = LiveWallpaper.mTouchY * config.offsetY;
		String touchState = LiveWallpaper.mTouchStatus;
		
		if (cooldown > 0) cooldown = cooldown - config.deltaTime;
		// A finger move aims the hands at the touch and blocks seeking for 2 deltaTime units.
		if (status.mMoveFinger) {
			cooldown = 2;
			steer(homeX, homeY, scaledTouchX, scaledTouchY, 10);
		}

		// Only the first matching branch runs. Fireflies take priority over the game-state seeks,
		// and wander already starts once cooldown is below 0.1.
		if (config.fireFlies && !touchState.equals("move") && cooldown < 0 && status.mStatus == 0) seekSpike();
		else if (config.currentState == config.stateStart && !touchState.equals("move") && cooldown < 0 && status.mStatus == 0) seekBird();
		else if (config.currentState == config.statePlaying && !touchState.equals("move") && cooldown < 0 && status.mStatus == 0) seekFlower();
		else if (config.currentState == config.stateOver && !touchState.equals("move") && cooldown < 0 && status.mStatus == 0) seekHook();
		else if (config.currentState == config.stateNone && !touchState.equals("move") && cooldown < 0.1f  &&  status.mStatus == 0) wander();

		if (status.mStatus == 2) animateFrames();
		if (status.mStatus == 0) bounce();
		if (status.mStatus == 1) fall();
		if (status.mStatus == 3 && config.scrollOffset > 70) arm.setVisible(true);
		if (status.mStatus != 3) arm.setVisible(false); 
		// In these statuses the hands are held at home whatever a seek chose.
		if (status.mStatus == 1 || status.mStatus == 2 || status.mStatus == 4) {
			aimX = homeX; aimY = homeY;
		}

		followAnchor();
		if (Status.getInst().mStatus != 6){
		// The right hand keeps handSpacing (122) to the right of the left one.
		handLeft[config.currentPupils].setPosition(aimX, aimY);
		handRight[config.currentPupils].setPosition(aimX + handSpacing, aimY);
		}
		if (Status.getInst().mStatus == 6){
		handLeft[config.currentPupils].setPosition(chainX1, chainY1);
		handRight[config.currentPupils].setPosition(chainX2, chainY2);
		}
		// Set last, so the value decided by bounce, fall or animateFrames in this frame is the one
		// shown.
		paw.setVisible(tailVisible);
	}

}
