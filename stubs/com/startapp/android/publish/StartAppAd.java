// Stand-in for StartApp's StartAppAd: an interstitial that is always available and blank:
// loadAd loads it at once (the listener hears it before loadAd returns); onBackPressed shows it
// once.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

	/** May be made before pContext is set up (e.g. in an Activity's field initialiser). */
	public StartAppAd(final Context pContext) {
	}

	public void loadAd(final AdEventListener pAdEventListener) {
		mReady = true;
		if (pAdEventListener != null) {
			pAdEventListener.onReceiveAd(this);
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/** Shows the loaded ad, which is then used up; without one, does nothing. */
	public void onBackPressed() {
		// Nothing is displayed; StartApp's onBackPressed shows its exit ad.
		mReady = false;
	}
}
