/*
 * Runs when the delay registered by LoadingScene.scheduleAdvance ends and moves the main scene on:
 * a rewardType of 9 opens the world map, and any other value is handed to MainScene.setScene as
 * the id of the scene to show.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DelayedContinueListener implements IEntityModifier.IEntityModifierListener {

	final LoadingScene owner;
	private final int rewardType;
	private final MainScene scene;

	DelayedContinueListener(LoadingScene owner, int rewardType, MainScene scene) {
		this.owner = owner;
		this.rewardType = rewardType;
		this.scene = scene;
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier,
			final IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		// Scene id 9 goes to the world map
		if (rewardType == 9) {
			scene.showWorldMap();
		} else {
			scene.setScene(rewardType);
		}
	}
}
