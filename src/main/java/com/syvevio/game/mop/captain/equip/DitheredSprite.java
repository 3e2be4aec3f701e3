/*
 * Sprite for the captain frame that switches on GL dithering before each draw; it keeps a
 * reference to the HUD that created it.
 */
package com.syvevio.game.mop.captain.equip;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite extends UncoloredSprite {
	final CaptainHud hud;
	DitheredSprite(CaptainHud owner, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.hud = owner;
	}
	@Override
	protected void preDraw(GLState pGLState, Camera c) {
		// Dithering is enabled before super.preDraw, so the state is already set when the base
		// class prepares drawing.
		pGLState.enableDither();
		super.preDraw(pGLState, c);
	}
}
