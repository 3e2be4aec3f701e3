/*
 * Locks the owner for the length of an animation. isLocked becomes true when the animation starts
 * and false when it ends, and at the end the follower entity is also released through
 * VisualEffectManager. If the animation never ends, the owner stays locked.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup.AnimationListener;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

class ShowDialogListener implements AnimationListener {
	private final TargetFollowerSprite follower;
	final CombatUnit owner;

	ShowDialogListener(final CombatUnit unit, final TargetFollowerSprite entity) {
		this.owner = unit;
		this.follower = entity;
	}
	
	@Override
	public void onAnimationStart(final AnimatedSpriteGroup sprite) {
		owner.isLocked = true;
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int index) {
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		VisualEffectManager.getInstance().releaseEntity(follower);
		owner.isLocked = false;
	}
}
