// Stand-in for AndEngine GLES2's IEaseFunction: plain, non-rendering; written from the game's calls.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
