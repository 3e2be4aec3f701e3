/*
 * Hands one explosion sprite made by WaveExplosionListener back to VisualEffectManager when its
 * animation ends. One is made for each unit a wave hits; parent is only stored, and the start and
 * frame callbacks do nothing.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

/** Recycles the per-target explosion sprite when wave-strike effect ends. */
class WaveEffectEndListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning wave-explosion listener. */
	final WaveExplosionListener parent;

	/** Explosion sprite to release. */
	private final TargetFollowerSprite effect;

	WaveEffectEndListener(WaveExplosionListener parent,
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
		// Freed only after the animation, so the burst plays in full.
		VisualEffectManager.getInstance().releaseEntity(effect);
	}

}
