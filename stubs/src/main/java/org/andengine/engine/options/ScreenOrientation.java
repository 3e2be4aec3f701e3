// Stand-in for AndEngine GLES2's ScreenOrientation: plain; written from the game's calls.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_SENSOR
}
