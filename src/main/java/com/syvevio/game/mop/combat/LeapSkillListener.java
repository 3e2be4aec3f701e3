/*
 * Runs a leap skill from the owner's animation frames. Frame 15 plays a sound. Frame 20 fixes a
 * landing point 300 units ahead of the owner's centre and plays the effect there. Frame 23 plays
 * the impact sound and damages enemies around that point. The landing X is carried in
 * owner.spareFactor between frames, so frame 20 has to come before frame 23. At the end the owner
 * goes to state 1 and listener3, if set, is informed.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

class LeapSkillListener implements AnimatedSpriteGroup.AnimationListener {
    final CombatUnit owner;
    private final ActiveSkill skill;

    LeapSkillListener(CombatUnit owner, ActiveSkill skill) {
        this.owner = owner;
        this.skill = skill;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
        if (frame == 15) {
            SoundManager.playSound(33);
        }

        if (frame == 20) {
            float landingX;
            if (owner.isFacingRight()) {
                landingX = owner.getCenterX() + 300.0f;
            } else {
                landingX = owner.getCenterX() - 300.0f;
            }

            // spareFactor keeps the landing X so frame 23 damages around the same spot.
            owner.spareFactor = landingX;
            SkillEffects.getInstance().playSkill(skill, owner, owner.spareFactor, owner.getCenterY());
        }

        if (frame == 23) {
            SoundManager.playSound(37);
            // Damage is getLuck plus scaledBaseA of the owner's current value, and is the same for
            // every target hit on this frame.
            int damage = owner.data2.getLuck() + skill.scaledBaseA(owner.data2.getCurrent());
            Array targets = owner.facingLeft ? HealthBarManager.getInstance().collectNegativeWithSecondary() : HealthBarManager.getInstance().collectAllPositiveTargets();
            int index = 0;
            while (index < targets.size) {
                Combatant target = (Combatant) targets.get(index);
                // The hit window is centred on the landing X rather than the owner. With
                // spareFactor 800 and range 100, it spans 675 to 925.
                if (!target.isInState(3) && owner.isBetween(target, owner.spareFactor - (owner.getRange() * 1.25f), owner.spareFactor + (owner.getRange() * 1.25f))) {
                    // A separate random value from 2 to 4 is drawn for each target and passed as
                    // the third applyEffect argument.
                    target.applyEffect(owner, damage, MathUtils.random(2.0f, 4.0f), true, true);
                }

                ++index;
            }
        }
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        // The owner leaves the skill state before listener3 is called.
        owner.setState(1);
        if (owner.listener3 != null) {
            owner.listener3.onSkillUsed(skill, owner);
        }
    }
}
