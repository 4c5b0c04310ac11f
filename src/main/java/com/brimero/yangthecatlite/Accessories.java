/*
 * Builds every hat, glasses, necklace and extra sprite once, each attached hidden to its parent
 * entity, and later shows the hat, necklace and glasses named by the global selection indices.
 * addToScene must run before set, because the necklace, glasses and extras helpers index their
 * sprite arrays without null checks. Hats and glasses are attached to the head's mHeadDummy2, so
 * they move with that entity. Necklaces go on mMidleLayer2 and extras on mForegroundLayer1. set
 * also shows or hides the ears according to the current hat.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Accessories {
	private Globals globals = Globals.getInst();
	private Utils utils = Utils.getInst();
	
	/**
	 * Each count sizes both the selection array and the sprite array of its kind. It must equal
	 * the number of sprites created in addToScene, because every loop runs up to the count.
	 */
	static int HAT_COUNT = 12;
	static int NECKLES_COUNT = 8;
	static int GLASSES_COUNT = 7;
	static int PUPILS_COUNT = 2;
	static int OTHERS_COUNT = 5;
	
	static boolean mSelectedHats[] = new boolean[HAT_COUNT];
	static boolean mSelectedNecklace[] = new boolean[NECKLES_COUNT];
	static boolean mSelectedGlasses[] = new boolean[GLASSES_COUNT];
	static boolean mSelectedOthers[] = new boolean[OTHERS_COUNT];
	
	public Sprite sprite_Hat[]=new Sprite[HAT_COUNT];
	public Sprite sprite_Neckles[]=new Sprite[NECKLES_COUNT];
	public Sprite sprite_Glasses[]=new Sprite[GLASSES_COUNT];
	static Sprite sprite_Others[]=new Sprite[OTHERS_COUNT];
	
	public void addToScene(VertexBufferObjectManager pVBOM){ 
		// The array index, not the texture index, is what globals.mCurrentHat selects, and the two
		// orders differ: hat 4 uses region 31 and hat 7 uses region 28. Positions are local to
		// mHeadDummy2.
		sprite_Hat[0] = new Sprite(180, 59, globals.mTexRegionList0.get(24), pVBOM);
		sprite_Hat[1] = new Sprite(178, 89, globals.mTexRegionList0.get(25), pVBOM);
		sprite_Hat[2] = new Sprite(174, 92, globals.mTexRegionList0.get(26), pVBOM);
		sprite_Hat[3] = new Sprite(196, 95, globals.mTexRegionList0.get(27), pVBOM);
		sprite_Hat[4] = new Sprite(174, 106, globals.mTexRegionList0.get(31), pVBOM);
		sprite_Hat[5] = new Sprite(190, 116, globals.mTexRegionList0.get(29), pVBOM);
		sprite_Hat[6] = new Sprite(182, 97, globals.mTexRegionList0.get(30), pVBOM);
		sprite_Hat[7] = new Sprite(317, 74, globals.mTexRegionList0.get(28), pVBOM);
		sprite_Hat[8] = new Sprite(202, 105, globals.mTexRegionList1.get(21), pVBOM);
		sprite_Hat[9] = new Sprite(190, 105, globals.mTexRegionList1.get(32), pVBOM);
		sprite_Hat[10] = new Sprite(181, 74, globals.mTexRegionList1.get(45), pVBOM);
		sprite_Hat[11] = new Sprite(178, 124, globals.mTexRegionList1.get(47), pVBOM);
		
		for (int i=0;i<HAT_COUNT;i++){
			globals.mMainScene.backgrounds.body.head.mHeadDummy2.attachChild(sprite_Hat[i]);
			// Hat 11 is resized by 1.5 and every other hat by 2.0.
			if (i==11) utils.resizeSpriteSize(sprite_Hat[i],1.5f);
			if (i!=11) utils.resizeSpriteSize(sprite_Hat[i],2.0f);
			sprite_Hat[i].setVisible(false);
		}
		
		sprite_Glasses[0] = new Sprite(231, 289, globals.mTexRegionList0.get(22), pVBOM);
		sprite_Glasses[1] = new Sprite(236, 314, globals.mTexRegionList0.get(23), pVBOM);
		sprite_Glasses[2] = new Sprite(253, 300, globals.mTexRegionList0.get(18), pVBOM);
		sprite_Glasses[3] = new Sprite(257, 305, globals.mTexRegionList0.get(20), pVBOM);
		sprite_Glasses[4] = new Sprite(218, 275, globals.mTexRegionList0.get(21), pVBOM);
		sprite_Glasses[5] = new Sprite(239, 310, globals.mTexRegionList0.get(19), pVBOM);
		sprite_Glasses[6] = new Sprite(243, 214, globals.mTexRegionList1.get(46), pVBOM);
		
		for (int i=0;i<GLASSES_COUNT;i++){
			globals.mMainScene.backgrounds.body.head.mHeadDummy2.attachChild(sprite_Glasses[i]);
			// Glasses 6, from the second texture list, keep their texture size; the other six are
			// resized by 2.0.
			if (i!=6) utils.resizeSpriteSize(sprite_Glasses[i],2.0f);
			sprite_Glasses[i].setVisible(false);
		}
		

		
		sprite_Neckles[0] = new Sprite(343, 477, globals.mTexRegionList0.get(37), pVBOM);
		sprite_Neckles[1] = new Sprite(348, 482, globals.mTexRegionList1.get(1), pVBOM);
		sprite_Neckles[2] = new Sprite(333, 483, globals.mTexRegionList0.get(36), pVBOM);
		sprite_Neckles[3] = new Sprite(349, 483, globals.mTexRegionList1.get(2), pVBOM);
		sprite_Neckles[4] = new Sprite(346, 483, globals.mTexRegionList1.get(0), pVBOM);
		sprite_Neckles[5] = new Sprite(345, 482, globals.mTexRegionList1.get(43), pVBOM);
		sprite_Neckles[6] = new Sprite(348, 482, globals.mTexRegionList1.get(44), pVBOM);
		sprite_Neckles[7] = new Sprite(213, 407, globals.mTexRegionList1.get(48), pVBOM);
		
		for (int i=0;i<NECKLES_COUNT;i++){
			// The body sprite is attached to mMidleLayer2 before this method runs, so the
			// necklaces come after it in that layer's child order. Only necklace 7 is resized.
			globals.mMidleLayer2.attachChild(sprite_Neckles[i]);
			sprite_Neckles[i].setVisible(false);
			if (i==7) Utils.getInst().resizeSpriteSize(sprite_Neckles[i],1.5f);
		}
		
		sprite_Others[0] = new Sprite(198, 557, globals.mTexRegionList0.get(6), pVBOM);
		sprite_Others[1] = new Sprite(160, 445, globals.mTexRegionList0.get(34), pVBOM);
		sprite_Others[2] = new Sprite(160, 560, globals.mTexRegionList1.get(20), pVBOM);
		sprite_Others[3] = new Sprite(160, 564, globals.mTexRegionList1.get(36), pVBOM);
		sprite_Others[4] = new Sprite(160, 562, globals.mTexRegionList1.get(40), pVBOM);
		
		for (int i=0;i<OTHERS_COUNT;i++){
			globals.mForegroundLayer1.attachChild(sprite_Others[i]);
			utils.resizeSpriteSize(sprite_Others[i],2.0f);
			sprite_Others[i].setVisible(false);
		}
		
	}	
	
	/**
	 * Hides every hat, then shows the one at mCurrentHat, where -1 means no hat. The null checks
	 * let this run even before addToScene has filled the array.
	 */
	private void SetCurHatVisibility(){ 
		//Reset all
		for (int i=0;i<HAT_COUNT;i++){
			if (sprite_Hat[i] != null)	sprite_Hat[i].setVisible(false);
		}
		//Set Current
		if (globals.mCurrentHat != -1) {
			if (sprite_Hat[globals.mCurrentHat] != null) sprite_Hat[globals.mCurrentHat].setVisible(true);
		}
	}	
	
	/**
	 * mCurrentNecklace must be -1 or 0..7; any other value throws ArrayIndexOutOfBoundsException.
	 */
	private void SetCurNecklesVisibility(){ 
		//Reset all
		for (int i=0;i<NECKLES_COUNT;i++){
			sprite_Neckles[i].setVisible(false);
		}
		//Set Current
		if (globals.mCurrentNecklace != -1) sprite_Neckles[globals.mCurrentNecklace].setVisible(true); 
	}
	
	/**
	 * mCurrentGlasses must be -1 or 0..6.
	 */
	private void SetCurGlassesVisibility(){ 
		//Reset all
		for (int i=0;i<GLASSES_COUNT;i++){
			sprite_Glasses[i].setVisible(false);
		}
		//Set Current
		if (globals.mCurrentGlasses != -1) sprite_Glasses[globals.mCurrentGlasses].setVisible(true);
	}
	
	/**
	 * Only hides; set calls it last, so every extra sprite ends up hidden after each set.
	 */
	private void SetOthersVisibility(){ 
		//Reset all
		for (int i=0;i<OTHERS_COUNT;i++){
			sprite_Others[i].setVisible(false);
		}
	}
	
	public void set(){ 
		
		SetCurHatVisibility();
		SetCurNecklesVisibility();
		SetCurGlassesVisibility();
		
		// The ears are shown first so that taking a hat off brings them back. For example, going
		// from hat 3 to -1 leaves them visible, while going to hat 3 hides them again on the next
		// line.
		globals.mMainScene.backgrounds.body.head.ears.SetVisibility(true);
		//ears are hidden under every hat except hat 7
		if (globals.mCurrentHat!=-1  && globals.mCurrentHat!=7) globals.mMainScene.backgrounds.body.head.ears.SetVisibility(false);
		SetOthersVisibility();
	}
}
