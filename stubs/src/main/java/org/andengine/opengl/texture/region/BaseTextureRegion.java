// Stand-in for AndEngine GLES2's BaseTextureRegion: plain; written from the game's calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public abstract class BaseTextureRegion implements ITextureRegion {
	// The scale a new region shows its texture pixels at; the maker's library (com.redantz.util) sets it, 2 for half-size art.
	public static float sDefaultScale = 1;
	protected final ITexture mTexture;
	protected final float mScale = sDefaultScale;

	public BaseTextureRegion(final ITexture pTexture) {
		this.mTexture = pTexture;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public float getScale() {
		return this.mScale;
	}
}
