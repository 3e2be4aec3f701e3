/*
 * Plays one of two sounds with equal odds when the owner's animation starts, and stops the owner's
 * movement when it ends.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.math.MathUtils;

import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SoundManager;

class RandomSoundListener implements AnimatedSpriteGroup.AnimationListener {
    final CombatUnit owner;

    RandomSoundListener(CombatUnit owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
        // The roll runs from 0 to 99 inclusive, so the 50 values below 50 pick the first sound and
        // the other 50 pick the second.
        int roll = MathUtils.random(0, 99);
        if (roll < 50) {
            SoundManager.playSound(36);
        } else if (roll < 100) {
            SoundManager.playSound(40);
        }
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        // Velocity is only zeroed at the end, so any movement continues while the animation plays.
        owner.setVelocity(0.0f);
    }
}
