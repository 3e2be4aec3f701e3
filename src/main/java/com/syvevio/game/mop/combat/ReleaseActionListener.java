/*
 * Returns a TargetFollowerSprite to VisualEffectManager when the owner's animation ends, and
 * clears the owner's skillEntityB so the owner no longer holds the released sprite.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

class ReleaseActionListener implements AnimatedSpriteGroup.AnimationListener {
    final CombatUnit owner;
    private final TargetFollowerSprite action;

    ReleaseActionListener(CombatUnit owner, TargetFollowerSprite action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        // The sprite is handed back first, then the owner's field is cleared.
        VisualEffectManager.getInstance().releaseEntity(action);
        owner.skillEntityB = null;
    }
}
