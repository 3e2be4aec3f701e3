// Stand-in for AndEngine GLES2's TextureRegion: plain, a rectangle on a texture; written from the game's calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion extends BaseTextureRegion {
	protected float mTextureX;
	protected float mTextureY;
	protected float mTextureWidth;
	protected float mTextureHeight;
	protected final boolean mRotated;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, false);
	}

	// A rotated region lies turned a quarter on the texture: its width and height are those of the texture rectangle swapped.
	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final boolean pRotated) {
		super(pTexture);
		this.mRotated = pRotated;
		this.set(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
	}

	@Override
	public void set(final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	@Override
	public float getWidth() {
		return (this.mRotated ? this.mTextureHeight : this.mTextureWidth) * this.mScale;
	}

	@Override
	public float getHeight() {
		return (this.mRotated ? this.mTextureWidth : this.mTextureHeight) * this.mScale;
	}

	@Override
	public float getU() {
		return this.mTextureX / this.mTexture.getWidth();
	}

	@Override
	public float getU2() {
		return (this.mTextureX + this.mTextureWidth) / this.mTexture.getWidth();
	}

	@Override
	public float getV() {
		return this.mTextureY / this.mTexture.getHeight();
	}

	@Override
	public float getV2() {
		return (this.mTextureY + this.mTextureHeight) / this.mTexture.getHeight();
	}

	@Override
	public boolean isRotated() {
		return this.mRotated;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight, this.mRotated);
	}
}
