package com.syvevio.game.mop.effects;

import com.syvevio.game.mop.sprite.TexturedSprite;

/**
 * Queued on the update thread to detach a badge and return it to BadgeManager's pool.
 */
class PinnedRemoveTask implements Runnable {
	
	final BadgeManager				owner;
	
	private final TexturedSprite			sprite;
	
	PinnedRemoveTask(BadgeManager notificationManager,TexturedSprite sprite) {
		this.owner		= notificationManager;
		
		this.sprite		= sprite;
	}
	
	public void run() {
		if (this.sprite.hasParent()) {
			this.sprite.detachSelf();
		}
		
		// Unlike FadeRemoveTask, this pools the sprite even when it had no parent.
		this.owner.pool.free(this.sprite);
	}
	
}
