/*
 * Hides the owning FadingBar when its fade-out finishes, through setVisible(false), which also
 * stops its updates; the start callback does nothing.
 */
package com.syvevio.game.mop.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideOnFinishListener implements IEntityModifier.IEntityModifierListener {
final FadingBar owner;
	
	HideOnFinishListener(FadingBar fadingBar) {
		this.owner = fadingBar;
	}
	
	@Override
	public void onModifierFinished(
			IModifier<IEntity> pModifier, IEntity pItem) {
		owner.setVisible(false);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
	
}
