/*
 * Runs when BaseUnit's delayed entering modifier finishes. It stops the unit with setVelocity(0),
 * then plays "victory" if the unit has that animation, or else switches to "idle" unless it is
 * already idle.
 */
package com.syvevio.game.mop.combat;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierEndListener implements IEntityModifier.IEntityModifierListener {
	final BaseUnit owner;
	
	ModifierEndListener(BaseUnit unit) {
		owner = unit;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.setVelocity(0);
		if (owner.hasAnimation("victory")) {
			owner.playAnimation("victory");
		} else if (!owner.getCurrentAnimationName().equals("idle")) {
			owner.playAnimation("idle");
		}
	}
}
