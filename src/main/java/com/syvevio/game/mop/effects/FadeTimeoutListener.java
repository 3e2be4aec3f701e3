/*
 * Ends a scheduled fade: once the alpha modifier finishes, the id is dropped from the pending set
 * and its sprite is hidden.
 */
package com.syvevio.game.mop.effects;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeTimeoutListener implements IEntityModifier.IEntityModifierListener {
	
	final FadeEffectManager				owner;	
	private final int 					id;
	
	FadeTimeoutListener(FadeEffectManager fadeEffectManager,int id) {
		this.owner		= fadeEffectManager;
		
		this.id	= id;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
		
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
		// hideSprite removes the id from temporaryMap as well; it also releases the sprite, which
		// queues its detach and return to the pool.
		this.owner.temporaryMap.remove(this.id);
		this.owner.hideSprite(this.id);
	}
	
}
