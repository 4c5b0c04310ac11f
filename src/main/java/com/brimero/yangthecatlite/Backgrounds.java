/*
 * Owns the nine full-screen background sprites, the body and the ambient effect objects, and
 * passes each lifecycle call on to them. addToScene builds everything once, set applies the
 * current selections, setByScreenOrientation relays layout changes, and update runs each frame.
 * Only the background at globals.mCurrBackground is left visible.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Backgrounds {
	private Globals globals = Globals.getInst();
	private Utils utils = Utils.getInst();
	
	/**
	 * The size 9 must match the hard-coded loop bounds in addToScene and set.
	 */
	public Sprite[] mSpriteBackground = new Sprite[9];
	
	public Body body = new Body();
	DizzyStars dizzyStars = new DizzyStars();
	FireFlies fireFlies = new FireFlies();
	Ghost ghost = new Ghost();
	Hearts hearts = new Hearts();
	Leaves leaves = new Leaves();
	SakuraPetals sakuraPetals = new SakuraPetals();
	Snow snow = new Snow();
	ThoughtClouds thoughtClouds = new ThoughtClouds();
	XmasLights xmasLights = new XmasLights();
	ZZZ zzz = new ZZZ();
	
	public void addToScene(VertexBufferObjectManager pVbom){ 

		mSpriteBackground[0] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList0.get(0), pVbom);
		mSpriteBackground[1] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList1.get(19), pVbom);
		mSpriteBackground[2] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList1.get(26), pVbom);
		mSpriteBackground[3] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList1.get(27), pVbom);
		mSpriteBackground[4] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList1.get(28), pVbom);
		mSpriteBackground[5] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList1.get(29), pVbom);
		mSpriteBackground[6] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList1.get(35), pVbom);
		mSpriteBackground[7] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList1.get(39), pVbom);
		mSpriteBackground[8] = utils.makeDitheredSprite(0, 0, globals.mTexRegionList1.get(49), pVbom);

		for (int i=0; i<9; i++){ 
			// Every background is stretched to 800 by 800 and attached hidden to mBackgroundLayer;
			// set later chooses which one to show.
			mSpriteBackground[i].setSize(800.0f, 800.0f);
			mSpriteBackground[i].setVisible(false);
			globals.mBackgroundLayer.attachChild(mSpriteBackground[i]);
		}
		
		// body.addToScene also builds the head and the accessories.
		body.addToScene(pVbom); 
		dizzyStars.addToScene(pVbom);
		fireFlies.addToScene(pVbom); 
		ghost.addToScene(pVbom);
		hearts.addToScene(pVbom);
		leaves.addToScene(pVbom);
		sakuraPetals.addToScene(pVbom); 
		snow.addToScene(pVbom); 
		thoughtClouds.addToScene(pVbom); 
		xmasLights.addToScene(pVbom); 
		zzz.addToScene(pVbom);
		
		
	}
	
	public void set(){ 
		// set can be called before addToScene. A null first background is taken as the sign that
		// nothing is built yet, which avoids null dereferences below.
		if (mSpriteBackground[0]==null){ 
			Utils.getInst().log("APP NOT LAUNCHED, RETURN!!!!!");
			return;
		}
		for (int i = 0; i<9; i++) mSpriteBackground[i].setVisible(false);

		// mCurrBackground must be in 0..8, or this throws.
		mSpriteBackground[globals.mCurrBackground].setVisible(true);
		
		// dizzyStars, hearts and zzz get no set call; they are only driven by update.
		body.set(); 
		fireFlies.set(); 
		ghost.set();
		sakuraPetals.set();
		snow.set(); 
		thoughtClouds.set();
		xmasLights.set();
		leaves.set();
	}	
	
	public void setByScreenOrientation(){ 
		body.setByScreenOrientation();
		thoughtClouds.setByScreenOrientation();
	}
	
	public void update(){ 
		body.update();
		dizzyStars.update(); 
		fireFlies.update(); 
		ghost.update();
		hearts.update();
		sakuraPetals.update();
		snow.update(); 
		thoughtClouds.update();
		xmasLights.update();
		zzz.update();
		leaves.update();
	}
	
}
