/*
 * Banner on the promote screen that works as a second play button: while the scene allows touch,
 * lifting a finger on it calls the play button's listener.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoteBannerSprite extends Sprite {
	final PromoteScene owner;

	PromoteBannerSprite(PromoteScene owner, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Returning false while touch is off lets the event go to other areas. Once touch is on,
		// every event is consumed, but only action-up fires the listener.
		if (!owner.touchEnabled) {
			return false;
		} else {
			if (pSceneTouchEvent.isActionUp()) {
				if (owner.playButton.getListener() != null) {
					owner.playButton.getListener().onPressed(owner.playButton);
				}
			}
			return true;
		}
	}
}
