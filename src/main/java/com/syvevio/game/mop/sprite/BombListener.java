/*
 * Explosion animation callback: when frame 7 is shown it has the bomb apply its damage, and when
 * the animation ends it releases the explosion entity to VisualEffectManager.
 */
package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.effects.VisualEffectManager;

class BombListener implements AnimatedSpriteGroup.AnimationListener {
  final Bomb owner;
  private final TargetFollowerSprite effect;

  BombListener(Bomb bomb, TargetFollowerSprite explosionEntity) {
    owner = bomb;
    effect = explosionEntity;
  }

  @Override
  public void onAnimationEnd(AnimatedSpriteGroup pAnimatedSprite) {
    VisualEffectManager.getInstance().releaseEntity(effect);
  }

  @Override
  public void onAnimationStart(AnimatedSpriteGroup pAnimatedSprite) {}

  @Override
  public void onFrameChanged(AnimatedSpriteGroup pAnimatedSprite, int pFrameIndex) {
    if (pFrameIndex == 7) {
      owner.damageTargets();
    }
  }
}
