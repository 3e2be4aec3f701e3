// Stand-in for AndEngine GLES2's RenderTexture: plain, non-rendering (begin/end draw nothing); written from the game's calls.
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class RenderTexture extends Texture {
	private boolean mInitialized;

	/**
	 * The texture manager and texture options are dropped here, while AndEngine's RenderTexture
	 * passes both on to its Texture superclass.
	 */
	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight);
	}

	public void init(final GLState pGLState) {
		this.mInitialized = true;
		this.load();
	}

	public boolean isInitialized() {
		return this.mInitialized;
	}

	public void destroy(final GLState pGLState) {
		this.mInitialized = false;
		this.unload();
	}

	public void begin(final GLState pGLState, final Color pColor) {
	}

	public void begin(final GLState pGLState, final boolean pFlipped, final boolean pAppendColor) {
	}

	public void end(final GLState pGLState) {
	}
}
