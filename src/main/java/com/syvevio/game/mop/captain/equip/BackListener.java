/*
 * Press listener for a shop button that forwards each press to its owning ShopView's back()
 * method.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.hud.PressableSprite;

class BackListener implements PressableSprite.PressListener {
	final ShopView owner;
	BackListener(ShopView shopView) {
		this.owner = shopView;		
	}

	@Override
	public void onPressed(PressableSprite button) {
		owner.back();
	}

}
