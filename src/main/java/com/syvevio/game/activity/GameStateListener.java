package com.syvevio.game.activity;

import com.syvevio.game.mop.util.Reloadable;

/**
 * Adapts the activity's loadResources and onResourcesLoaded hooks to Reloadable.
 */
class GameStateListener implements Reloadable
{
	final RGame owner;

	GameStateListener(RGame ref)
	{
		this.owner = ref;
	}

	@Override
	public void unload()
	{
		owner.loadResources();
	}

	@Override
	public void reload()
	{
		owner.onResourcesLoaded();
	}
}
