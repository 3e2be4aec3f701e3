/*
 * Drives a melee area skill from the owner's animation frames. Frame 5 plays the skill effect at
 * the owner's centre. Frame 9 damages every enemy ahead within 1.5 times the owner's range, and
 * frames 6, 8 and 10 each play a sound. Damage is getLuck plus the skill's scaledBaseA of the
 * owner's data2.getCurrent(). When the animation ends, the owner returns to state 1 and listener3,
 * if set, is told the skill was used.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

class AreaSkillListener implements AnimatedSpriteGroup.AnimationListener {
    final CombatUnit owner;
    private final ActiveSkill skill;

    AreaSkillListener(CombatUnit owner, ActiveSkill skill) {
        this.owner = owner;
        this.skill = skill;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
        if (frame == 5) {
            SkillEffects.getInstance().playSkill(skill, owner, owner.getCenterX(), owner.getCenterY());
        }

        if (frame == 9) {
            int damage = owner.data2.getLuck() + skill.scaledBaseA(owner.data2.getCurrent());
            // facingLeft picks which side's health bars are gathered: either the negative list
            // with secondary units, or all positive targets.
            Array targets = owner.facingLeft ? HealthBarManager.getInstance().collectNegativeWithSecondary() : HealthBarManager.getInstance().collectAllPositiveTargets();
            int index = 0;
            while (index < targets.size) {
                Combatant target = (Combatant) targets.get(index);
                // Units in state 3 are skipped. The reach is rounded, so a range of 101 gives
                // round(151.5) = 152.
                if (!target.isInState(3) && owner.isAheadWithin(owner.isFacingRight(), target, Math.round(owner.getRange() * 1.5f))) {
                    target.applyEffect(owner, damage, 0.0f, true, true);
                    // random(0, 99) includes both ends, so the 20 values 0 to 19 give a 20 percent
                    // chance of the extra sound for each target hit.
                    if (MathUtils.random(0, 99) < 20) {
                        SoundManager.playSound(29);
                    }
                }

                ++index;
            }
        }

        if (frame == 6 || frame == 8 || frame == 10) {
            SoundManager.playSound(10);
        }
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        // State 1 is set before listener3 runs, so the listener sees the owner already out of the
        // skill.
        owner.setState(1);
        if (owner.listener3 != null) {
            owner.listener3.onSkillUsed(skill, owner);
        }
    }
}
