// Stand-in for AndEngine's RenderOptions: the rendering switches of EngineOptions; only kept.
package org.andengine.engine.options;

public class RenderOptions {

	private boolean mDithering;

	public void setDithering(final boolean pDithering) {
		mDithering = pDithering;
	}
}
