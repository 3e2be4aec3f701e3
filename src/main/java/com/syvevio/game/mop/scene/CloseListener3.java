package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

/**
 * Closing through back() is what credits the daily reward.
 */
class CloseListener3 implements PressableSprite.PressListener {

	final DailyRewardScreen screen;

	CloseListener3(DailyRewardScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onPressed(PressableSprite button) {
		screen.back();
	}

}
