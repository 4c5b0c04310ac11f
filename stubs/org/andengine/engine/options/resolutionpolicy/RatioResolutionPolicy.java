// Stand-in for AndEngine's RatioResolutionPolicy: keeps the width/height ratio to fit the surface
// with; measures nothing.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}
}
