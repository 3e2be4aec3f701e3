// Stand-in for AndEngine GLES2's TiledTextureRegion: plain, its first tile answers; written from the game's calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends BaseTextureRegion implements ITiledTextureRegion {
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		super(pTexture);
		this.mTextureRegions = pTextureRegions;
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	/**
	 * In this stub the current tile is always the first one, so every getter and set use tile 0
	 * and an empty array throws; in AndEngine the current tile is chosen with setCurrentTileIndex.
	 */
	private ITextureRegion current() {
		return this.mTextureRegions[0];
	}

	@Override
	public float getTextureX() {
		return this.current().getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.current().getTextureY();
	}

	@Override
	public float getWidth() {
		return this.current().getWidth();
	}

	@Override
	public float getHeight() {
		return this.current().getHeight();
	}

	@Override
	public float getU() {
		return this.current().getU();
	}

	@Override
	public float getU2() {
		return this.current().getU2();
	}

	@Override
	public float getV() {
		return this.current().getV();
	}

	@Override
	public float getV2() {
		return this.current().getV2();
	}

	@Override
	public boolean isRotated() {
		return this.current().isRotated();
	}

	@Override
	public void set(final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this.current().set(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final ITextureRegion[] copies = new ITextureRegion[this.mTextureRegions.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = this.mTextureRegions[i].deepCopy();
		}
		return new TiledTextureRegion(this.mTexture, copies);
	}
}
