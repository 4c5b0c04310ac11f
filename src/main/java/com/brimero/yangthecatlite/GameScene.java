/*
 * Builds and runs the scene's backdrops and effect components. load creates nine full-size
 * backdrop sprites on the sky layer and then calls each component's own setup, so it must run
 * before any other method. update, lateUpdate and render pass their calls on to the components. Of
 * those three, only update switches backdrops, by showing the one chosen by
 * config.currentBackground.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameScene {
	
	private GameState config = GameState.getInstance();
	private GameHelper resources = GameHelper.getInstance();
	
	//Located sprites:
	public Sprite[] sprites = new Sprite[9];
	
	//Scene components:
	public HomeLayer home = new HomeLayer();
	OrbitManager orbit = new OrbitManager();
	Snowfall fireFlies = new Snowfall();
	IntroAnimation ghost = new IntroAnimation();
	FallingObjects hearts = new FallingObjects();
	FlyingBirds leaves = new FlyingBirds();
	FallingLeaves sakura = new FallingLeaves();
	Snowflakes snow = new Snowflakes();
	FlashEffect thoughtClouds = new FlashEffect();
	Lights xmasLights = new Lights();
	SpikeManager spikes = new SpikeManager();

	//Load sprites to active layer:
	public void load(VertexBufferObjectManager rm) {
		// Each slot gets a different texture. update picks one by its index, so currentBackground
		// must be 0 to 8.
		sprites[0] = resources.createSprite(0, 0, config.textures.get(0), rm);
		sprites[1] = resources.createSprite(0, 0, config.spriteTextures.get(19), rm);
		sprites[2] = resources.createSprite(0, 0, config.spriteTextures.get(26), rm);
		sprites[3] = resources.createSprite(0, 0, config.spriteTextures.get(27), rm);
		sprites[4] = resources.createSprite(0, 0, config.spriteTextures.get(28), rm);
		sprites[5] = resources.createSprite(0, 0, config.spriteTextures.get(29), rm);
		sprites[6] = resources.createSprite(0, 0, config.spriteTextures.get(35), rm);
		sprites[7] = resources.createSprite(0, 0, config.spriteTextures.get(39), rm);
		sprites[8] = resources.createSprite(0, 0, config.spriteTextures.get(49), rm);
		for (int i = 0; i < sprites.length; i++) {
			// Every backdrop is stretched to 800 by 800 and starts hidden until update shows one.
			sprites[i].setSize(800, 800);
			sprites[i].setVisible(false);
			config.layerSky.attachChild(sprites[i]);
		}
		
		//Initiate components:
		home.load(rm);
		orbit.load(rm);
		fireFlies.initParticles(rm);
		ghost.initSprite(rm);
		hearts.initObjects(rm);
		leaves.initBirds(rm);
		sakura.createLeaves(rm);
		snow.createSnowflakes(rm);
		thoughtClouds.createSprites(rm);
		xmasLights.createLights(rm);
		spikes.init(rm);
	}
	
	public void update() {
		//Reset visibility before update:
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].setVisible(false);
		}
		//Turn visible only selected index on frame update:
		sprites[config.currentBackground].setVisible(true);
		home.update();
		fireFlies.draw();
		//Update ghost:
		ghost.updateVisibility();
		//Update sakura petals:
		sakura.updateVisibility();
		snow.refresh();
		thoughtClouds.applyVisibility();
		xmasLights.updateAlpha();
		leaves.draw();
	}
	
	public void lateUpdate() {
		home.lateUpdate();
		thoughtClouds.updatePositions();
	}
	
	public void render() {
		home.render();
		orbit.update();
		fireFlies.update();
		//Animate ghost:
		ghost.update();
		hearts.update();
		sakura.updateLeaves();
		snow.updateSnowflakes();
		thoughtClouds.update();
		xmasLights.animate();
		spikes.update();
		leaves.update();
	}
	
}
