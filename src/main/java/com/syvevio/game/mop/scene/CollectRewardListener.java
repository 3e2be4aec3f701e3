/*
 * Press listener for the daily reward collect button; each press calls the screen's back(), which
 * also grants the reward.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class CollectRewardListener implements PressableSprite.PressListener {

	final DailyRewardScreen screen;

	CollectRewardListener(DailyRewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onPressed(PressableSprite button) {
		screen.back();
	}

}
