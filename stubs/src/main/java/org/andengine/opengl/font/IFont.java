// Stand-in for AndEngine GLES2's IFont: plain, non-rendering, gives metrics; written from the game's calls.
package org.andengine.opengl.font;

public interface IFont {
	void load();

	float getLineHeight();

	float getAdvance(char pCharacter);
}
