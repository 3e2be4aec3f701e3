/*
 * Click listener for a shop tab button; each click selects, on the owning ShopView, the tab whose
 * index was fixed at construction.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.hud.ToggleButton;

class UpgradeListener implements ToggleButton.ClickListener {
	final ShopView owner;
	private final int index;
	UpgradeListener(ShopView owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(ToggleButton toggleButton) {
		owner.selectTab(index);
	}

}
