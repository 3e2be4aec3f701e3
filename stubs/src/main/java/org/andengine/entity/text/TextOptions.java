// Stand-in for AndEngine GLES2's TextOptions: plain, non-rendering; written from the game's calls.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
