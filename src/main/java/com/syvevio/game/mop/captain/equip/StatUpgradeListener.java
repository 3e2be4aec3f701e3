package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.hud.PressableSprite;

/**
 * Forwards a BUY press to the shop, buying the pack whose index was fixed at construction.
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
		owner.owner.runPurchaseOnUi(index);
	}

}
