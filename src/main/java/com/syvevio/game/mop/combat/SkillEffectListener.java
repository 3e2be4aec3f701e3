/*
 * Cleans up the follower sprite spawned for the heal skill: when its animation ends, the sprite is
 * released to the visual effect manager, while the start and frame callbacks do nothing.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

class SkillEffectListener implements AnimatedSpriteGroup.AnimationListener {
    final AttackListener owner;
    /** The follower sprite spawned for skill visual feedback. */
    private final TargetFollowerSprite effect;

    SkillEffectListener(final AttackListener owner, final TargetFollowerSprite effect) {
      this.owner = owner;
      this.effect = effect;
    }

    @Override
    public void onAnimationStart(final AnimatedSpriteGroup paramAnimatedSprite) {
    }

    @Override
    public void onFrameChanged(final AnimatedSpriteGroup paramAnimatedSprite, final int paramInt) {
    }

    @Override
    public void onAnimationEnd(final AnimatedSpriteGroup paramAnimatedSprite) {
      // Releasing only at the end keeps the effect visible for its whole active animation.
      VisualEffectManager.getInstance().releaseEntity(this.effect);
    }
}
