/*
 * Draws the shop's bottom frame sprite, which ShopView.buildLayout sizes to the full camera width
 * and places at the bottom edge. Each time it is about to draw, it turns on GL dithering and then
 * runs the normal sprite setup.
 */
package com.syvevio.game.mop.captain.equip;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BottomFrameSprite extends UncoloredSprite {
	final ShopView owner;
	
	BottomFrameSprite(ShopView owner, float pX, float pY, float pWidth,
			float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pSpriteVertexBufferObject);
		this.owner = owner;
	}
	
	@Override
	protected void preDraw(GLState pGLState, org.andengine.engine.camera.Camera pCamera) {
		// Dithering is switched on before super.preDraw, so it is already active when the base
		// class sets up the state for this draw.
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}
}
