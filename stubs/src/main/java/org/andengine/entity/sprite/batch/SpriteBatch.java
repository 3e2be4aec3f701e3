// Stand-in for AndEngine GLES2's SpriteBatch: plain, non-rendering; written from the game's calls.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends Shape {
	/**
	 * Ignores texture and capacity; draw and submit do nothing, unlike AndEngine's buffering
	 * batch.
	 */
	public SpriteBatch(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, null, pVertexBufferObjectManager);
	}

	public void setTexture(final ITexture pTexture) {
	}

	public void draw(final ITextureRegion pTextureRegion, final float pX, final float pY, final float pWidth, final float pHeight, final float pRotation, final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
	}

	public void submit() {
	}
}
