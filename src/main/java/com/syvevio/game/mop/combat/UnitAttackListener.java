/*
 * Drives an EnemyAI's basic attack from its animation frames, with the behaviour chosen by ordered
 * matchesData checks. Some types show a health bar at frame 8, and some launch an arrow or spear
 * at frame 8, 9 or 15. All others play a hit sound at frame 8, then either strike the current
 * target when near or, for range 205, hit several units in a band ahead. Each branch sets speed to
 * 0 on the frame where it acts. At the end, velocity is zeroed and setTarget is called with the
 * current target.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;

import org.andengine.util.math.MathUtils;

import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.SoundManager;

class UnitAttackListener implements AnimatedSpriteGroup.AnimationListener {
    final EnemyAI unit;

    UnitAttackListener(EnemyAI unit) {
        this.unit = unit;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
        // Range 205 units get an extra sound on frames 6 and 10, whichever branch runs below.
        if ((frame == 6 || frame == 10) && unit.data2.getRange() == 205) {
            SoundManager.playSound(31);
        }

        int index = 0;
        // The checks run in order and only the first match acts, so a unit matching two of them
        // uses the earlier branch.
        if (unit.matchesData(0, 5)) {
            if (frame == 8) {
                unit.showHealthBar(1.0f, unit.getZIndex());
                SoundManager.playSound(3);
                unit.speed = 0.0f;
            }
        } else if (unit.matchesData(1, 105)) {
            if (frame == 8) {
                unit.showHealthBar(0.7f, unit.getZIndex());
                SoundManager.playSound(3);
                unit.speed = 0.0f;
            }
        } else if (unit.matchesData(2, 201)) {
            if (frame == 15) {
                // The projectile is given the unit, its target and data2, and is launched with a
                // value of 2000.
                unit.launchProjectile("u101_arrow.png", 2000.0f, unit, unit.target, unit.data2);
                unit.speed = 0.0f;
                SoundManager.playSound(26);
            }
        } else if (unit.matchesData(2, 203)) {
            if (frame == 9) {
                unit.launchProjectile("u103_spear.png", 2000.0f, unit, unit.target, unit.data2);
                unit.speed = 0.0f;
                SoundManager.playSound(26);
            }
        } else if (unit.matchesData(1, 101)) {
            if (frame == 8) {
                unit.launchProjectile("u101_arrow.png", 2000.0f, unit, unit.target, unit.data2);
                SoundManager.playSound(26);
                unit.speed = 0.0f;
            }
        } else if (frame == 8) {
            // The hit sound depends on the data2 range: one sound for 101 or 1, another for 103 or
            // 3, and a third for any other value. The third comes with a 20 percent chance of a
            // second sound from the inclusive 0 to 99 roll.
            if (unit.data2.getRange() != 101 && unit.data2.getRange() != 1) {
                if (unit.data2.getRange() != 103 && unit.data2.getRange() != 3) {
                    SoundManager.playSound(31);
                    if (MathUtils.random(0, 99) < 20) {
                        SoundManager.playSound(29);
                    }
                } else {
                    SoundManager.playSound(5);
                }
            } else {
                SoundManager.playSound(4);
            }

            if (unit.data2.getRange() != 205) {
                // Only a target that isNear reports as near is struck, using the unit's getLuck
                // and getArmor.
                if (unit.isNear(((Combatant) unit.target))) {
                    unit.attackTarget(unit.target, unit.data2.getLuck(), unit.data2.getArmor());
                }
            } else {
                float rangeStart;
                float rangeEnd;
                // The band starts at the unit's position and reaches getRepair plus 100 toward the
                // facing side. Position 500 with getRepair 200 facing right gives 500 to 800.
                if (!unit.isFacingRight()) {
                    rangeEnd = unit.getPositionX();
                    rangeStart = rangeEnd - unit.data2.getRepair() - 100.0f;
                } else {
                    rangeStart = unit.getPositionX();
                    rangeEnd = rangeStart + unit.data2.getRepair() + 100.0f;
                }

                Array targets = unit.facingLeft ? HealthBarManager.getInstance().collectSecondaryInRange(rangeStart, rangeEnd) : HealthBarManager.getInstance().collectActiveInRange(rangeStart, rangeEnd);
                // getGrade caps how many ranked targets are hit.
                int maxTargets = ((UnitType) unit.data2).getGrade();
                int damage = unit.data2.getLuck();
                // Exactly one target takes one and a half times the damage. An empty list also
                // goes through the ranking path, which then hits no one.
                if (targets.size != 1) {
                    // Rank targets by horizontal distance; farther ranks take less damage
                    Array ranked = new Array();
                    while (index < targets.size) {
                        // Candidate keeps the index into targets, so each sorted entry can be
                        // mapped back to its unit.
                        ranked.add(unit.new Candidate(index, Math.abs(((BaseUnit) targets.get(index)).getCenterX() - unit.getX())));
                        ++index;
                    }

                    ranked.sort();
                    int rank = 0;
                    while (rank < ranked.size && rank < maxTargets) {
                        BaseUnit victim = (BaseUnit) targets.get(((EnemyAI.Candidate) ranked.get(rank)).getIndex());
                        // Each rank removes a quarter of the base damage. With 100, ranks 0 to 4
                        // take 100, 75, 50, 25 and 0, and from rank 5 the result is negative and
                        // skipped.
                        int reducedDamage = (int) (damage - rank * damage * 0.25f);
                        if (reducedDamage >= 0) {
                            // Each victim gets a fresh random boolean as the last applyEffect
                            // argument.
                            victim.applyEffect(unit, reducedDamage, 0.0f, com.badlogic.gdx.math.MathUtils.randomBoolean());
                        }

                        ++rank;
                    }
                } else {
                    Logger.verbose("Screw::attack() - one target damage = ", damage * 3 / 2);
                    BaseUnit victim = (BaseUnit) targets.get(0);
                    // Integer math rounds down: damage 15 gives 15 * 3 / 2 = 22.
                    victim.applyEffect(unit, damage * 3 / 2, 0.0f, com.badlogic.gdx.math.MathUtils.randomBoolean());
                }
            }

            unit.speed = 0.0f;
        }
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        unit.setVelocity(0.0f);
        // setTarget is called again with the target the unit already holds.
        unit.setTarget(unit.getTarget());
    }
}
