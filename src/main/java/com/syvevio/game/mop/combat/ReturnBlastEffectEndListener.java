/*
 * Hands one explosion sprite created by ReturnBlastListener back to VisualEffectManager once the
 * sprite's animation ends. parent is only stored, and the start and frame callbacks are empty.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

/** Recycles the return-blast explosion sprite once its animation ends. */
class ReturnBlastEffectEndListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning return-blast listener. */
	final ReturnBlastListener parent;

	/** Explosion sprite to release. */
	private final TargetFollowerSprite effect;

	ReturnBlastEffectEndListener(ReturnBlastListener parent,
			TargetFollowerSprite effect) {
		this.parent = parent;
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
		// Waiting for the end means the explosion plays in full before the sprite can be handed
		// out again.
		VisualEffectManager.getInstance().releaseEntity(effect);
	}
}
