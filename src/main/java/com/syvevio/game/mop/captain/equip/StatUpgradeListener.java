package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.hud.PressableSprite;

/**
 * Forwards a press to the stats panel, upgrading the stat whose index was fixed at construction.
 */
class StatUpgradeListener implements PressableSprite.PressListener {
	final PackItemPool owner;
	private final int index;
	StatUpgradeListener(PackItemPool packItemPool, int index) {
		this.owner = packItemPool;
		this.index = index;
	}

	@Override
	public void onPressed(PressableSprite button) {
		owner.statsPanel.upgradeStat(index);
	}

}
