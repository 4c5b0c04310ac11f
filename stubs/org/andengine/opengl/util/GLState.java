// Stand-in for AndEngine's GLState: the GL switches a draw pass sets; only kept, no GL calls.
package org.andengine.opengl.util;

public class GLState {

	private boolean mDitherEnabled;

	public void enableDither() {
		mDitherEnabled = true;
	}
}
