package com.syvevio.game.activity;

import com.syvevio.game.mop.util.Reloadable;

/**
 * Adapts the activity's onUnload and onReload hooks to Reloadable.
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
		owner.onUnload();
	}

	@Override
	public void reload()
	{
		owner.onReload();
	}
}
