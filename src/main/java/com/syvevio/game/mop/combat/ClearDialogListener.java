/*
 * When the animation it listens to ends, it releases the follower sprite through
 * VisualEffectManager and clears the owner's skillEntityA, so the owner no longer holds that
 * entity. Start and frame events do nothing.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup.AnimationListener;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

class ClearDialogListener implements AnimationListener {
	private final TargetFollowerSprite follower;
	final CombatUnit owner;

	ClearDialogListener(final CombatUnit unit, final TargetFollowerSprite entity) {
		this.owner = unit;
		this.follower = entity;
	}
	
	@Override
	public void onAnimationStart(AnimatedSpriteGroup sprite) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int index) {
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		VisualEffectManager.getInstance().releaseEntity(follower);
		owner.skillEntityA = null;
	}
}
