/*
 * Makes the review panel appear once the dimmer's fade-in ends, by making visible the ok button,
 * the later button and the background that maybeShow hid.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReviewFadeListener implements IEntityModifier.IEntityModifierListener {

	final ReviewScene review;

	ReviewFadeListener(ReviewScene review) {
		this.review = review;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		// These run only after the modifier finishes, so the panel and its buttons appear only
		// once the dimmer has reached full opacity.
		UiUtils.setEntityVisible(review.okButton, true);
		UiUtils.setEntityVisible(review.laterButton, true);
		UiUtils.setEntityVisible(review.background, true);
	}

}
