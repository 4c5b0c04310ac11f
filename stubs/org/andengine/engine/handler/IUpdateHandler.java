// Stand-in for AndEngine's IUpdateHandler: something a scene calls once a frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	/** pSecondsElapsed: seconds since the previous frame. */
	void onUpdate(float pSecondsElapsed);

	/**
	 * Optional here; AndEngine requires it.
	 */
	default void reset() {
	}
}
