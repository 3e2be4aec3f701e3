// Stand-in for AndEngine GLES2's Font (from a TTF): plain, non-rendering, metrics from its size; written from the game's calls.
package org.andengine.opengl.font;

public class Font implements IFont {
	private final float mSize;

	public Font(final float pSize) {
		this.mSize = pSize;
	}

	@Override
	public void load() {
	}

	@Override
	public float getLineHeight() {
		return (float) Math.ceil(this.mSize * 1.15f);
	}

	@Override
	public float getAdvance(final char pCharacter) {
		return this.mSize * 0.55f;
	}
}
