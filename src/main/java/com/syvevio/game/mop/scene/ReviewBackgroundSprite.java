/*
 * Draws the review panel's fixed-size background sprite with OpenGL dithering enabled, holding a
 * link to its ReviewScene.
 */
package com.syvevio.game.mop.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ReviewBackgroundSprite extends UncoloredSprite {

	final ReviewScene owner;

	ReviewBackgroundSprite(ReviewScene o, float x, float y, float w, float h,
			ITextureRegion tr,
			VertexBufferObjectManager vbo) {
		super(x, y, w, h, tr, vbo);
		owner = o;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		// Dithering is turned on before the superclass prepares drawing, so it applies to each
		// frame of this sprite.
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}

}
