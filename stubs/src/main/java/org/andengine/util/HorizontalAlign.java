// Stand-in for AndEngine GLES2's HorizontalAlign: plain, non-rendering; written from the game's calls.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
