/*
 * Switches the main scene with setScene(11) once the defeat banner's animation sequence in
 * ResultScene, including its trailing one-second delay, has finished.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DefeatEndListener implements IEntityModifier.IEntityModifierListener {

	final ResultScene resultScene;
	private final MainScene parentScene;

	DefeatEndListener(ResultScene resultScene, MainScene pOwner) {
		this.resultScene = resultScene;
		parentScene = pOwner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// This listener is attached to the DelayModifier, so it runs after the banner's
		// scale-and-fade intro plus one second.
		parentScene.setScene(11);
	}
}
