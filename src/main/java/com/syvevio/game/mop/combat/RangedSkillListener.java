/*
 * Runs a ranged skill that picks an impact point at frame 12 and deals damage there at frame 14.
 * The search window runs from half the owner's range ahead of it to the camera edge on the facing
 * side. A combat unit in that window is chosen at once; otherwise the nearest live unit is chosen;
 * with none, the point falls 0.75 of the range ahead. The impact X is shared through
 * owner.spareFactor, so frame 12 must fire before frame 14. Units within half the range of the
 * point take full damage and a random extra value, and those within one range take only the skill
 * part.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;

import org.andengine.engine.camera.Camera;

import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

class RangedSkillListener implements AnimatedSpriteGroup.AnimationListener {
    final CombatUnit owner;
    private final ActiveSkill skill;

    RangedSkillListener(CombatUnit owner, ActiveSkill skill) {
        this.owner = owner;
        this.skill = skill;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
        if (frame == 9) {
            SoundManager.playSound(33);
        }

        if (frame == 12) {
            Camera camera = RGame.getCamera();
            // The window starts as the whole visible width, and the side behind the owner is then
            // cut away. With camera centre 1000 and width 800 it is 600 to 1400. An owner at 700
            // with range 200 facing right narrows it to 800 to 1400.
            float rangeStart = camera.getCenterX() - (RGame.cameraWidth * 0.5f);
            float rangeEnd = camera.getCenterX() + (RGame.cameraWidth * 0.5f);
            if (owner.isFacingRight()) {
                rangeStart = owner.getCenterX() + (owner.getRange() * 0.5f);
            } else {
                rangeEnd = owner.getCenterX() - (owner.getRange() * 0.5f);
            }

            // facingLeft chooses which side's units are searched, in the same way the damage lists
            // are chosen at frame 14.
            Array candidates = owner.facingLeft ? HealthBarManager.getInstance().collectSecondaryInRange(rangeStart, rangeEnd) : HealthBarManager.getInstance().collectActiveInRange(rangeStart, rangeEnd);
            int found = 0;
            float targetX = 0.0f;
            // The level width is the starting best distance, so any live candidate nearer than
            // that becomes the first pick.
            float nearest = ScreenConfig.getLevelWidth();
            int index = 0;
            // A combat unit in range is taken at once; otherwise the nearest live unit
            while (index < candidates.size) {
                BaseUnit candidate = (BaseUnit) candidates.get(index);
                if (!candidate.isInState(3)) {
                    // Combat units take priority over distance. The loop stops at the first one in
                    // list order, even if a nearer unit of another kind was already recorded.
                    if (candidate instanceof CombatUnit) {
                        targetX = candidate.getCenterX();
                        found = 1;
                        break;
                    }

                    float distance = Math.abs(owner.getCenterX() - candidate.getCenterX());
                    if (nearest > distance) {
                        targetX = candidate.getCenterX();
                        found = 1;
                        nearest = distance;
                    }
                }

                ++index;
            }

            // With no live candidate, the impact lands at a fixed offset: range 200 facing right
            // puts it round(150) = 150 ahead of the owner's centre.
            if (found == 0) {
                if (owner.isFacingRight()) {
                    targetX = owner.getCenterX() + Math.round(owner.getRange() * 0.75f);
                } else {
                    targetX = owner.getCenterX() - Math.round(owner.getRange() * 0.75f);
                }
            }

            // spareFactor holds the impact X so frame 14 damages around the same point.
            owner.spareFactor = targetX;
            SkillEffects.getInstance().playSkill(skill, owner, owner.spareFactor, owner.getCenterY());
        }

        if (frame == 14) {
            SoundManager.playSound(37);
            Array targets = owner.facingLeft ? HealthBarManager.getInstance().collectNegativeWithSecondary() : HealthBarManager.getInstance().collectAllPositiveTargets();
            // The skill part is kept apart because outer-ring targets take it without the getLuck
            // bonus.
            int skillDamage = skill.scaledBaseA(owner.data2.getCurrent());
            int fullDamage = owner.data2.getLuck() + skillDamage;
            int index = 0;
            while (index < targets.size) {
                Combatant target = (Combatant) targets.get(index);
                if (!target.isInState(3)) {
                    // The inner test runs first, so a unit within half the range never also takes
                    // the outer hit. With spareFactor 1000 and range 200, 900 to 1100 takes full
                    // damage, and the rest of 800 to 1200 takes skill damage only.
                    if (owner.isBetween(target, owner.spareFactor - (owner.getRange() * 0.5f), owner.spareFactor + (owner.getRange() * 0.5f))) {
                        target.applyEffect(owner, fullDamage, MathUtils.random(2.0f, 3.0f), true, true);
                    } else if (owner.isBetween(target, owner.spareFactor - owner.getRange(), owner.spareFactor + owner.getRange())) {
                        target.applyEffect(owner, skillDamage, 0.0f, true, true);
                    }
                }

                ++index;
            }
        }
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        // The owner leaves the skill state before listener3 hears about it.
        owner.setState(1);
        if (owner.listener3 != null) {
            owner.listener3.onSkillUsed(skill, owner);
        }
    }
}
