// Stand-in for AndEngine GLES2's HighPerformanceSpriteVertexBufferObject: plain, non-rendering; written from the game's calls.
package org.andengine.entity.sprite.vbo;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class HighPerformanceSpriteVertexBufferObject extends HighPerformanceVertexBufferObject implements ISpriteVertexBufferObject {
	public HighPerformanceSpriteVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		super(pVertexBufferObjectManager, pCapacity, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
	}

	/**
	 * These updates are empty, so no data is written; AndEngine's version fills the buffer from
	 * the sprite.
	 */
	@Override
	public void onUpdateColor(final Sprite pSprite) {
	}

	@Override
	public void onUpdateVertices(final Sprite pSprite) {
	}

	@Override
	public void onUpdateTextureCoordinates(final Sprite pSprite) {
	}
}
