// Stand-in for AndEngine GLES2's FontUtils: plain; written from the game's calls.
package org.andengine.opengl.font;

public class FontUtils {
	// Width of the widest line, lines split at '\n'.
	public static float measureText(final IFont pFont, final CharSequence pText) {
		float widest = 0;
		float width = 0;
		for (int i = 0; i < pText.length(); i++) {
			final char c = pText.charAt(i);
			if (c == '\n') {
				width = 0;
			} else {
				width += pFont.getAdvance(c);
				widest = Math.max(widest, width);
			}
		}
		return widest;
	}
}
