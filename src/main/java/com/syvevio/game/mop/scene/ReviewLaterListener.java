/*
 * Handles "later" on the review prompt. It closes the prompt, then counts the press in stored
 * preferences and turns the review prompt off once the count passes three.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.PreferenceStore;

class ReviewLaterListener implements PressableSprite.PressListener {
	
	final ReviewScene review;
	
	ReviewLaterListener(ReviewScene r) {
		review = r;
	}

	@Override
	public void onPressed(PressableSprite btn) {
		review.back();
		int count = PreferenceStore.getInt("review_later_count", 0);
		count += 1;
		// With a stored count of 3, the count becomes 4 and hideReview runs. In that case the new
		// count is not written back.
		if (count > 3) {
			GameSettings.hideReview();
		} else {
			PreferenceStore.putInt("review_later_count", count, true);
		}
	}

}
