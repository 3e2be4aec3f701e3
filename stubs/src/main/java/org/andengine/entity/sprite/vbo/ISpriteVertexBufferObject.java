// Stand-in for AndEngine GLES2's ISpriteVertexBufferObject: plain, non-rendering; written from the game's calls.
package org.andengine.entity.sprite.vbo;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.IVertexBufferObject;

public interface ISpriteVertexBufferObject extends IVertexBufferObject {
	void onUpdateColor(Sprite pSprite);

	void onUpdateVertices(Sprite pSprite);

	void onUpdateTextureCoordinates(Sprite pSprite);
}
