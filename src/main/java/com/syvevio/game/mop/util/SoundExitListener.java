/*
 * At frame 5, this listener signals the owner's listener that the effect is finished and
 * broadcasts option 2 as true through GameSettings. When the animation ends, it hands the followed
 * sprite back to VisualEffectManager.
 */
package com.syvevio.game.mop.util;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

class SoundExitListener implements AnimatedSpriteGroup.AnimationListener {
	
	final SkillEffects owner;
	private final TargetFollowerSprite target;

	SoundExitListener(SkillEffects skillEffects, TargetFollowerSprite skillButtonSprite) {
		this.owner = skillEffects;
		this.target = skillButtonSprite;
	}
	@Override
	public void onAnimationStart(AnimatedSpriteGroup sprite) {}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int frameIndex) {
		// If the animation never reaches frame 5, or no listener is set, neither the callback nor
		// the broadcast happens.
		if(frameIndex == 5 && owner.listener != null) {
			owner.listener.onEffectFinished();
			GameSettings.broadcastOption(2, true);
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		VisualEffectManager.getInstance().releaseEntity(target);
	}
}
