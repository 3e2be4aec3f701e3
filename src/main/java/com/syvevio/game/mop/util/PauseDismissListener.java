/*
 * Animation listener that reacts only to the end of the animation, releasing the sprite given at
 * construction back to VisualEffectManager.
 */
package com.syvevio.game.mop.util;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

class PauseDismissListener implements AnimatedSpriteGroup.AnimationListener {
	
	final SkillEffects owner;
	private final TargetFollowerSprite target;

	PauseDismissListener(SkillEffects skillEffects, TargetFollowerSprite skillButtonSprite) {
		this.owner = skillEffects;
		this.target = skillButtonSprite;
	}
	@Override
	public void onAnimationStart(AnimatedSpriteGroup sprite) {}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int frameIndex) {}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		// Start and frame callbacks are empty, so this is the only effect.
		VisualEffectManager.getInstance().releaseEntity(target);
	}
}
