/*
 * Handles the fight button on the respawn prompt. If both prices are zero it fights for free;
 * otherwise it tries to charge them. When the charge fails, it opens the shop instead.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.captain.equip.ShopView;

class FightButtonListener implements PressableSprite.PressListener {

	final FightNowScene scene;

	FightButtonListener(FightNowScene pScene) {
		scene = pScene;
	}

	@Override
	public void onPressed(PressableSprite pButton) {
		// Both costs are zero once refreshTimer sees the timer expire, and that branch resets the
		// MissionTimer slot itself.
		if (scene.coinCost <= 0 && scene.gemCost <= 0) {
			scene.back();
			FleetManager.getInstance().getActiveStage().getBuild()
					.setCurrent(scene.campaign);
			scene.owner.onHide();
		} else {
			// Only a successful charge closes the prompt, makes this encounter current and resets
			// the enemy's slot early.
			if (FleetManager
					.getInstance()
					.getActiveStage()
					.getCrewSet()
					.trySpend(scene.coinCost,
							scene.gemCost)) {
				scene.back();
				FleetManager.getInstance().getActiveStage().getBuild()
						.setCurrent(scene.campaign);
				MissionTimer.getInstance().resetSlot(scene.enemyIndex);
				scene.owner.onHide();
			} else {
				// Opens the shop on tab 0 when gold is below coinCost, otherwise on tab 1.
				int tab = scene.coinCost > (FleetManager.getInstance()
						.getActiveStage().getCrewSet().getGold()) ? 0
						: 1;
				ShopView.getInstance().show(scene, tab);
			}
		}
	}

}
