/*
 * Queued on the update thread to move a fade sprite under its target entity, detaching it first
 * from any current parent.
 */
package com.syvevio.game.mop.effects;

import com.syvevio.game.mop.sprite.TexturedSprite;

import org.andengine.entity.IEntity;

class FadeAttachTask implements Runnable {
	
	final FadeEffectManager			owner;
	
	private final TexturedSprite	sprite;
	private final IEntity			target;
	
	FadeAttachTask(FadeEffectManager fadeEffectManager, TexturedSprite sprite, IEntity target) {
		this.owner			= fadeEffectManager;
		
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
