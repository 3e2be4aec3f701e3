// Stand-in for AndEngine GLES2's Color: plain, non-rendering; written from the game's calls.
package org.andengine.util.color;

public class Color {
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	public static final float WHITE_ABGR_PACKED_FLOAT = Float.intBitsToFloat(0xFFFFFFFF & 0xFEFFFFFF);

	/**
	 * In this stub the channels are final, while AndEngine's Color has setters that change them
	 * after construction.
	 */
	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}
}
