/*
 * Places the cat sprite on the background layer and passes update, lateUpdate and render on to the
 * page set and menu buttons. load must run before the others, since it creates the sprite and sets
 * up both children.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HomeLayer {
	
	private GameState config = GameState.getInstance();
	private GameHelper resources = GameHelper.getInstance();
	
	public MainScene pageSet = new MainScene();
	public MenuButtons menuButtons = new MenuButtons();
	private Sprite catSprite;

	public void load(VertexBufferObjectManager rm) {
		catSprite = new Sprite(156, 374, config.textures.get(1), rm);
		config.layerBackground.attachChild(catSprite);
		// Doubles the drawn size. The position stays at (156, 374), so the sprite grows right and
		// down.
		catSprite.setWidth(catSprite.getWidth() * 2);
		catSprite.setHeight(catSprite.getHeight() * 2);
		pageSet.initScene(rm);
		menuButtons.createSprites(rm);
	}
	
	public void update() {
		pageSet.updateFlowers();
		menuButtons.updateAll();
	}

	public void lateUpdate() {
		pageSet.updateBirds();
	}
	
	public void render() {
		pageSet.update();
	}

}
