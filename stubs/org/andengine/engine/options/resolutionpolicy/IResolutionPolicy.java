// Stand-in for AndEngine's IResolutionPolicy: how the scene is fitted to the surface; nothing is
// measured here.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
