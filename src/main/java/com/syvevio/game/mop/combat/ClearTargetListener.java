package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

/** Animation end handler that releases a skill effect sprite and clears the owner's reference to it. */
class ClearTargetListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning combat unit. */
	final CombatUnit owner;

	/** Effect sprite to release when the animation ends. */
	private final TargetFollowerSprite effect;

	ClearTargetListener(CombatUnit owner, TargetFollowerSprite effect) {
		this.owner = owner;
		this.effect = effect;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup animatedSprite,
			int frameIndex) {
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		// Releases the sprite first, then clears skillEntityB, so the owner holds no reference to
		// a sprite that has gone back to the manager.
		VisualEffectManager.getInstance().releaseEntity(effect);
		owner.skillEntityB = null;
	}

}
