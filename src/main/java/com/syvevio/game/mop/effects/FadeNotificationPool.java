/*
 * Pool that makes fade sprites with the notification texture and alpha blending for
 * FadeEffectManager.
 */
package com.syvevio.game.mop.effects;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.TextureRegistry;

class FadeNotificationPool extends Pool {
	
	final FadeEffectManager				owner;
	
	FadeNotificationPool(FadeEffectManager fadeEffectManager) {
		this.owner	= fadeEffectManager;
	}
	
	protected TexturedSprite createSprite() {
		TexturedSprite sprite = new TexturedSprite(TextureRegistry.getRegion("new_notification.png"),
				RGame.vertexBufferObjectManager);
		// Alpha blending lets the AlphaModifier used by scheduleFade make the sprite see-through.
		sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		return sprite;
	}
	
	@Override
	protected Object newObject() {
		return this.createSprite();
	}
	
}
