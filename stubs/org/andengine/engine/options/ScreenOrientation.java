// Stand-in for AndEngine's ScreenOrientation: the orientation asked for in EngineOptions.
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * AndEngine also offers the landscape and sensor orientations.
	 */
	PORTRAIT_FIXED
}
