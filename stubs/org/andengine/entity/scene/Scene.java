// Stand-in for AndEngine's Scene: the root Entity the engine updates each frame through its
// registered update handlers; draws nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class Scene extends Entity {

	private boolean mBackgroundEnabled = true;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Scene() {
	}

	/** Whether a background colour would be cleared in before drawing. */
	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/**
	 * Called by the engine once a frame: runs the handlers in the order they were registered. A
	 * handler registered during the frame first runs on the next one.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		// Children are not updated here, unlike AndEngine, which also updates every attached child
		// entity each frame.
		final IUpdateHandler[] handlers = mUpdateHandlers.toArray(new IUpdateHandler[0]);
		for (final IUpdateHandler handler : handlers) {
			handler.onUpdate(pSecondsElapsed);
		}
	}
}
