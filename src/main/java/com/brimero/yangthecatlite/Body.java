/*
 * Puts the body sprite on mMidleLayer2 at double its texture size, then builds the head and the
 * accessories. set, setByScreenOrientation and update are passed on to these parts.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Body {
	private Globals globals = Globals.getInst();
	private Utils utils = Utils.getInst();
	
	public Head head = new Head();
	public Accessories accessories = new Accessories();
	
	private Sprite spriteBody;
	
	public void addToScene(VertexBufferObjectManager pVbom){ 
		spriteBody = new Sprite(156, 374, globals.mTexRegionList0.get(1), pVbom);
		globals.mMidleLayer2.attachChild(spriteBody);
		// The width and height are changed directly rather than through a scale.
		spriteBody.setWidth(spriteBody.getWidth()*2);
		spriteBody.setHeight(spriteBody.getHeight()*2);
		
		// The head must be built before the accessories, because Accessories attaches hats and
		// glasses to head.mHeadDummy2.
		head.addToScene(pVbom);
		accessories.addToScene(pVbom);
	}
	
	public void set(){ 
		head.set();
		accessories.set();
	}	
	
	public void setByScreenOrientation(){ 
		head.setByScreenOrientation();
	}
	

	
	public void update(){ 
		head.update();
	}
}
