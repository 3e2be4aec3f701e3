// Stand-in for AndEngine GLES2's Texture: plain, non-rendering, knows its size; written from the game's calls.
package org.andengine.opengl.texture;

import java.io.IOException;

import org.andengine.opengl.util.GLState;

public abstract class Texture implements ITexture {
	protected final int mWidth;
	protected final int mHeight;
	protected boolean mLoadedToHardware;

	protected Texture(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void load() {
		this.mLoadedToHardware = true;
	}

	@Override
	public void load(final GLState pGLState) throws IOException {
		this.load();
	}

	@Override
	public void unload() {
		this.mLoadedToHardware = false;
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	/**
	 * Empty here; AndEngine binds the hardware texture.
	 */
	@Override
	public void bind(final GLState pGLState) {
	}

	/**
	 * Ignored here; AndEngine flags a re-upload.
	 */
	public void setUpdateOnHardwareNeeded(final boolean pUpdateOnHardwareNeeded) {
	}
}
