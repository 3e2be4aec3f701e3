/*
 * Queued on the update thread to detach a fade sprite and return it to its manager's pool.
 */
package com.syvevio.game.mop.effects;

import com.syvevio.game.mop.sprite.TexturedSprite;

class FadeRemoveTask implements Runnable {
	
	final FadeEffectManager						owner;
	
	private final TexturedSprite				sprite;
	
	FadeRemoveTask(FadeEffectManager fadeEffectManager,TexturedSprite sprite) {
		this.owner		= fadeEffectManager;
		
		this.sprite		= sprite;
	}
	
	public void run() {
		// Returns the sprite to the pool only when it was attached.
		if (this.sprite.hasParent()) {
			this.sprite.detachSelf();
			this.owner.pool.free(this.sprite);
		}
	}
	
}
