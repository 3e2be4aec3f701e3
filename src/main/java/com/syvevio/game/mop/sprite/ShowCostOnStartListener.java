/*
 * Listener for the reward rise in DropItemSprite. When the rise starts, it shows the coin or gem
 * icon and the amount text. When it finishes, it hands the modified sprite to ParticleManager for
 * recycling.
 */
package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.effects.ParticleManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ShowCostOnStartListener implements IEntityModifier.IEntityModifierListener {
	final DropItemSprite item;
	
	ShowCostOnStartListener(DropItemSprite item) {
		this.item = item;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> anArg0, IEntity anArg1) {
		item.coin.setVisible(true);
		item.costText.setVisible(true);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> anArg0, IEntity anArg1) {
		ParticleManager.recycle((DropItemSprite) anArg1);
	}

}
