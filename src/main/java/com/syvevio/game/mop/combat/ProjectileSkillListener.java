/*
 * Times a projectile skill on the owner's animation. It plays a sound at frame 10 and the effect
 * at the owner's centre at frame 15. At frame 18 it makes a damage pass over enemies ahead within
 * 1.5 times the owner's range. Each hit carries a push of 80 toward the facing side. A roll
 * against the skill's scaledLimit decides whether a hit also gets a time of 1.2 to 1.6. The owner
 * returns to state 1 at the end and listener3, if set, is informed.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

class ProjectileSkillListener implements AnimatedSpriteGroup.AnimationListener {
    final CombatUnit owner;
    private final ActiveSkill skill;

    ProjectileSkillListener(CombatUnit owner, ActiveSkill skill) {
        this.owner = owner;
        this.skill = skill;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
        if (frame == 10) {
            SoundManager.playSound(33);
        }

        if (frame == 15) {
            SkillEffects.getInstance().playSkill(skill, owner, owner.getCenterX(), owner.getCenterY());
        }

        if (frame == 18) {
            int damage = owner.data2.getLuck() + skill.scaledBaseA(owner.data2.getCurrent());
            Array targets = owner.facingLeft ? HealthBarManager.getInstance().collectNegativeWithSecondary() : HealthBarManager.getInstance().collectAllPositiveTargets();
            int index = 0;
            int push = 0;
            float stunTime = 0.0f;
            while (index < targets.size) {
                Combatant target = (Combatant) targets.get(index);
                if (!target.isInState(3) && owner.isAheadWithin(owner.isFacingRight(), target, Math.round(owner.getRange() * 1.5f))) {
                    // push is +80 when facing right and -80 when facing left, matching the
                    // direction of travel.
                    if (owner.isFacingRight()) {
                        stunTime = owner.getCenterX() + 500.0f;
                        push = 80;
                    } else {
                        stunTime = owner.getCenterX() - 500.0f;
                        push = -80;
                    }

                    stunTime = 0.0f;
                    // scaledLimit works as a percent chance: with 30, rolls 0 to 29 of the
                    // inclusive 0 to 99 range succeed, so 30 in 100.
                    int stunChance = skill.scaledLimit(owner.data2.getCurrent());
                    if (MathUtils.random(0, 99) < stunChance) {
                        stunTime = MathUtils.random(1.2f, 1.6f);
                    }

                    // stunTime is reset to 0 for each target, so a failed roll passes 0 and
                    // nothing carries over from the previous target.
                    target.applyEffect(owner, damage, stunTime, true, true, push);
                }

                ++index;
            }
        }
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        owner.setState(1);
        if (owner.listener3 != null) {
            owner.listener3.onSkillUsed(skill, owner);
        }
    }
}
