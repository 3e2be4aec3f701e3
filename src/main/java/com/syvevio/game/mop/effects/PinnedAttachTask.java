package com.syvevio.game.mop.effects;

import com.syvevio.game.mop.sprite.TexturedSprite;

import org.andengine.entity.IEntity;

/**
 * Queued on the update thread to put a pinned badge under its target entity, detaching it first
 * from any current parent.
 */
class PinnedAttachTask implements Runnable {
	
	final BadgeManager				owner;
	
	private final TexturedSprite			sprite;
	private final IEntity					target;
	
	PinnedAttachTask(BadgeManager notificationManager,TexturedSprite sprite,IEntity target) {
		this.owner			= notificationManager;
		
		this.sprite		= sprite;
		this.target		= target;
	}
	
	public void run() {
		if (this.sprite.hasParent()) {
			this.sprite.detachSelf();
		}
		
		this.target.attachChild(this.sprite);
	}
	
}
