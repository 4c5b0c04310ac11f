// Stand-in for StartApp's Ad: an ad that is ready to show once loaded.
package com.startapp.android.publish;

public class Ad {

	protected boolean mReady;

	protected Ad() {
	}

	public boolean isReady() {
		return mReady;
	}
}
