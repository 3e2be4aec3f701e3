/*
 * Runnable that, when run, reports the promotion result for a fixed index and its ShopView to the
 * game's ad listener.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.activity.RGame;

class DelayedAction implements Runnable {
	final ShopView owner;
	private final int index;
	DelayedAction(ShopView owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	@Override
	public void run() {
		RGame.getInstance().getAdListener().onPromoteResult(index, owner);
	}
}
