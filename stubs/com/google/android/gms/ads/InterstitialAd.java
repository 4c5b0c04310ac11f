// Stand-in for Google Mobile Ads' InterstitialAd: a full-screen ad that is always available and
// blank: loadAd loads it at once; show() shows it once and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdListener(final AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	/** Throws IllegalStateException if no ad unit id was set. */
	public void loadAd(final AdRequest pAdRequest) {
		if (mAdUnitId == null) {
			throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
		}
		mLoaded = true;
		if (mAdListener != null) {
			mAdListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	/** Shows the loaded ad, which is then used up; without one, does nothing. */
	public void show() {
		if (!mLoaded) {
			return;
		}
		// onAdClosed comes at once here; Google's interstitial first shows a full-screen ad,
		// closing on dismissal.
		mLoaded = false;
		if (mAdListener != null) {
			mAdListener.onAdClosed();
		}
	}
}
