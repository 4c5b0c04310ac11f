/*
 * Makes a sprite act as a button that shows a press and reports a release. The constructor
 * attaches it to the given entity and stores a home position. checkRelease calls checkPress first,
 * so one checkRelease call per frame tracks both edges.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchButton extends Sprite {
	
	private float homeX, homeY;
	private boolean pressedNow, releasedNow, touched, pressed;

	public TouchButton(float pX, float pY, ITextureRegion resource, Entity screen, VertexBufferObjectManager rm ) {
		super(pX, pY, resource, rm);
		screen.attachChild(this);
		this.homeX = pX;
		this.homeY = pY;
	}

	public void moveTo(float x, float y) {
		this.setPosition(x, y);  // x, y coordinates.
		// Updates home too, so press offsets and releases are measured from the new spot.
		this.homeX = x;
		this.homeY = y;
	}

	private boolean isTouched() {
		touched = false;
		if(this.isVisible()) {
			// The touch point is mapped into scene space using the scale, page index, y factor and
			// page count from GameState before the bounds test.
			float scaledX = LiveWallpaper.mTouchX * GameState.getInstance().scale - GameState.getInstance().pageIndex; 
			float scaledY = LiveWallpaper.mTouchY * GameState.getInstance().offsetY + GameState.getInstance().pageCount;
			// Bounds are strict, so a touch exactly on an edge does not count. A hidden button
			// never counts as touched.
			if (scaledX > this.getX() &&
					scaledX < this.getX() + this.getWidth() &&
					scaledY > this.getY() &&
					scaledY < this.getY() + this.getHeight())
				touched = true;
		}
		return touched;
	}

	public boolean checkPress () {
		pressedNow = false;
		if (LiveWallpaper.mTouchStatus.equals("down") && isTouched()) {
			pressed = true;
			// Shifts the button 2 right and 2 down while the touch is down on it.
			this.setPosition(homeX + 2, homeY + 2);
			pressedNow = true;
		}
		return pressedNow;
	}

	public boolean checkRelease() {
		this.checkPress();
		releasedNow = false;
		// Fires once when the touch goes up after a press, even if the finger ended up outside the
		// button, and returns it to home.
		if (LiveWallpaper.mTouchStatus.equals("up") && pressed) {
			pressed = false;
			this.setPosition(homeX, homeY);
			releasedNow = true;
		}
		return releasedNow;
	}

}
