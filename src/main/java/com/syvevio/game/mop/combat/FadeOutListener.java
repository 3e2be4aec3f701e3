/*
 * Plays out an EnemyAI's death in one of two ways, chosen by reincarnate. Without reincarnation,
 * the weapon sprite is hidden and the owner is told of the kill when the animation starts. At the
 * end the unit darkens over 0.5 seconds, and HideModifierListener runs after 1.5 seconds. With
 * reincarnation, the darkening is the same, but ReincarnateModifierListener runs after 2.5 seconds
 * and receives the stored level as the health to restore.
 */
package com.syvevio.game.mop.combat;

import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.util.color.Color;

import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;

class FadeOutListener implements AnimatedSpriteGroup.AnimationListener {
    final EnemyAI unit;
    private final boolean reincarnate;
    private final int level;

    FadeOutListener(EnemyAI unit, boolean reincarnate, int level) {
        this.unit = unit;
        this.reincarnate = reincarnate;
        this.level = level;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
        if (!reincarnate) {
            unit.weaponSprite.setVisible(false);
            // Alongside hiding it, setIgnoreUpdate stops the weapon sprite from being updated.
            unit.weaponSprite.setIgnoreUpdate(true);
            if (unit.owner != null) {
                unit.owner.onEnemyKilled(unit);
            }
        }
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        if (reincarnate) {
            // The colour and delay modifiers run side by side, so the 0.5 second fade to 0.25 grey
            // ends well before the delay fires.
            unit.registerEntityModifier(new ColorModifier(0.5f, new Color(1.0f, 1.0f, 1.0f), new Color(0.25f, 0.25f, 0.25f)));
            unit.registerEntityModifier(new DelayModifier(2.5f, new ReincarnateModifierListener(this, level)));
        } else {
            unit.registerEntityModifier(new ColorModifier(0.5f, new Color(1.0f, 1.0f, 1.0f), new Color(0.25f, 0.25f, 0.25f)));
            unit.registerEntityModifier(new DelayModifier(1.5f, new HideModifierListener(this)));
        }
    }
}
