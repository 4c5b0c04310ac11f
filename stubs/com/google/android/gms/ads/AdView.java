// Stand-in for Google Mobile Ads' AdView: a banner View, inflatable from a layout; its ad is
// blank, so it loads at once and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(final Context pContext) {
		super(pContext);
	}

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
		if (pAdRequest == null) {
			throw new NullPointerException("pAdRequest");
		}
	}
}
