package com.syvevio.game.mop.effects;

import com.syvevio.game.mop.sprite.TexturedSprite;

import org.andengine.entity.IEntity;

/**
 * Queued on the update thread to attach a temporary badge to its target, detaching it first from
 * any current parent.
 */
class TemporaryAttachTask implements Runnable {
	
	final BadgeManager				owner;
	
	private final TexturedSprite			sprite;
	private final IEntity					target;
	
	TemporaryAttachTask(BadgeManager notificationManager,TexturedSprite sprite,IEntity target) {
		this.owner			= notificationManager;
		
		this.sprite		= sprite;
		this.target		= target;
	}
	
	/**
	 * Attaching to the new target alone would leave an already attached sprite on its old parent,
	 * so the check detaches it first.
	 */
	public void run() {
		if (this.sprite.hasParent()) {
			this.sprite.detachSelf();
		}
		
		this.target.attachChild(this.sprite);
	}
	
}
