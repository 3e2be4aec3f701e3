/*
 * Completes the lifecycle of a pooled effect sprite that ClientAnimationHandler starts. Only the
 * end of the animation is acted on.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

class SpriteAnimationListener implements AnimatedSpriteGroup.AnimationListener {
    private final TargetFollowerSprite sprite;
    final ClientAnimationHandler outer;

    SpriteAnimationListener(final ClientAnimationHandler handler, final TargetFollowerSprite sp) {
            outer = handler;
            sprite = sp;
    }

    /**
     * The start and frame callbacks are left empty; no work is needed before the animation ends.
     */
    @Override
    public void onAnimationStart(final AnimatedSpriteGroup pSpriteGroup) {
            
    }

    @Override
    public void onFrameChanged(final AnimatedSpriteGroup pSpriteGroup,
                    final int pFrameIndex) {
            
    }

    @Override
    public void onAnimationEnd(final AnimatedSpriteGroup pSpriteGroup) {
            // Hands the sprite back to the effect manager's pool, pairing the obtainEntity call in
            // ClientAnimationHandler.
            VisualEffectManager.getInstance().releaseEntity(sprite);
    }
}
