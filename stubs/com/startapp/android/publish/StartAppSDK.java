// Stand-in for StartApp's StartAppSDK: the SDK's set-up call; with no network there is nothing to
// set up.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	private StartAppSDK() {
	}

	public static void init(final Context pContext, final String pDevId, final String pAppId,
			final boolean pReturnAds) {
	}
}
