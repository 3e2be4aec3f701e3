/*
 * Press listener that opens the Tapjoy offer wall on each press and then sets the game's global
 * hasSurface flag to true.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.tapjoy.TapjoyConnect;

class OffersListener implements PressableSprite.PressListener {

	final ShopView owner;

	OffersListener(ShopView owner) {
		this.owner = owner;
	}

	@Override
	public void onPressed(PressableSprite button) {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		RGame.hasSurface=true;
	}

}
