/*
 * Handles the ok press on the review prompt. It turns the prompt off for good, closes it and
 * passes the app's market URL to showMessage.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.PressableSprite;

class ReviewOkListener implements PressableSprite.PressListener {
	
	final ReviewScene review;
	
	ReviewOkListener(ReviewScene r) {
		review = r;
	}

	@Override
	public void onPressed(PressableSprite btn) {
		// The prompt is disabled before anything else runs, so later maybeShow calls fail the
		// isReviewVisible check.
		GameSettings.hideReview();
		review.back();
		RGame.getInstance().showMessage(RGame.getInstance().getMarketUrl());
	}

}
