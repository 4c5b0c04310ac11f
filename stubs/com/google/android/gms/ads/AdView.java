// Stand-in for Google Mobile Ads' AdView: a banner view group, inflatable from a layout; its ad is
// blank, so loadAd loads it at once as one empty child view of a standard banner's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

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
		// Ad size and unit id go unchecked; Google's AdView throws without them.
		removeAllViews();
		addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT,
				Math.round(50 * getResources().getDisplayMetrics().density)));
	}
}
