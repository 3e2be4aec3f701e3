/*
 * Bottom strip of the character select frame: a sprite drawn at a given size that turns on GL
 * dithering each time it is drawn.
 */
package com.syvevio.game.mop.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// Frame sprite drawn with dithering enabled
class BottomFrameSprite extends UncoloredSprite {
	final CharacterSelectScene owner;

	BottomFrameSprite(CharacterSelectScene owner, float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		this.owner = owner;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
        // Dithering is switched on before super.preDraw so it covers this sprite's draw, and
        // nothing here turns it off again.
        pGLState.enableDither();
        super.preDraw(pGLState, pCamera);
	}
}
