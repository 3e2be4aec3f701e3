// Stand-in for AndEngine GLES2's RatioResolutionPolicy: plain; written from the game's calls.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
