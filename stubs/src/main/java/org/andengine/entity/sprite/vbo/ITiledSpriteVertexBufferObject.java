// Stand-in for AndEngine GLES2's ITiledSpriteVertexBufferObject: plain, non-rendering; written from the game's calls.
package org.andengine.entity.sprite.vbo;

public interface ITiledSpriteVertexBufferObject extends ISpriteVertexBufferObject {
}
