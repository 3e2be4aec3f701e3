/*
 * Pool that makes notification sprites for BadgeManager, each built with the same texture from
 * TextureRegistry.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.TextureRegistry;

class NotificationSpritePool extends Pool {
	
	final BadgeManager				owner;
	
	NotificationSpritePool(BadgeManager notificationManager) {
		this.owner	= notificationManager;
	}
	
	/**
	 * Blending and position are left as built; BadgeManager's obtainSprite sets state on each
	 * reuse.
	 */
	protected TexturedSprite createSprite() {
		return new TexturedSprite(TextureRegistry.getRegion("new_notification.png"),
				RGame.vertexBufferObjectManager);
	}
	
	protected Object newObject() {
		return this.createSprite();
	}
	
}
