/*
 * Turns touch on for a PromoteScene once the entity modifier it listens to finishes, so input is
 * only accepted after that modifier completes.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeInListener implements IEntityModifier.IEntityModifierListener {

	final PromoteScene host;

	FadeInListener(PromoteScene host) {
		this.host = host;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Nothing happens on start, so the change comes only at the end.
		host.setTouchEnabled(true);
	}

}
