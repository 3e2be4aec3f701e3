/*
 * Resolves one attack when the attacker's animation reaches triggerFrame. It plays a hit sound
 * chosen by the attacker's type id and zeroes the attacker's speed. If the target lies within
 * range plus 25, it may heal the attacker, rolls a critical hit, applies damage to the target and
 * shows the result. A second roll, made whether or not the target was in range, may hit other
 * units ahead of the attacker for half its attack. Every stat is read from or written to fields of
 * battler, which this listener shares with the unit.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;
import com.syvevio.game.mop.util.SoundManager;

class AttackListener implements AnimatedSpriteGroup.AnimationListener {
    final CombatUnit battler;
    /** The animation frame that triggers the strike. */
    private final int triggerFrame;
    /** Extra damage added to the strike. */
    private final int extraDamage;

    AttackListener(final CombatUnit battler, final int triggerFrame, final int extraDamage) {
      this.battler = battler;
      this.triggerFrame = triggerFrame;
      this.extraDamage = extraDamage;
    }

    @Override
    public void onAnimationStart(final AnimatedSpriteGroup paramAnimatedSprite) {
    }

    @Override
    public void onFrameChanged(final AnimatedSpriteGroup paramAnimatedSprite, final int frame) {
      if (frame == this.triggerFrame) {
        // Type 106 plays sound 5 only for the attack_1 animation; with any other animation it
        // falls through to the default branch. Type 107 adds a 35% chance of a second sound, and
        // every other type a 20% chance.
        if (battler.data2.getTypeId() == 106 && paramAnimatedSprite.getCurrentAnimationName().equals("attack_1")) {
          SoundManager.playSound(5);
        } else if (battler.data2.getTypeId() == 107) {
          SoundManager.playSound(3);
          if (MathUtils.random(0, 99) < 35) {
            SoundManager.playSound(30);
          }
        } else {
          SoundManager.playSound(1);
          if (MathUtils.random(0, 99) < 20) {
            SoundManager.playSound(29);
          }
        }
        battler.speed = 0.0F;
        // The check uses range plus 25, so a target slightly beyond the plain range still takes
        // the hit.
        if (battler.isWithinRange((Combatant) battler.target, (float) (battler.getRange() + 25))) {
          if (battler.healBonus > 0) {
            int chance = MathUtils.random(0, 99);
            // data2 must be a Hero whenever healBonus > 0, or this cast throws. The roll spans
            // base to base*3/2; for example, base 40 gives 40..60. It is computed even when the
            // skill does not fire.
            final int baseAttack = ((Hero) battler.data2).getBaseAttack();
            final int skillDamage = MathUtils.random(baseAttack, baseAttack * 3 / 2);
            // healBonus acts as a percent chance: with healBonus 30, rolls 0 to 29 fire, so 30 of
            // 100 outcomes heal.
            if (chance < battler.healBonus) {
              battler.health += skillDamage;
              final TargetFollowerSprite skillEffect = VisualEffectManager.getInstance().spawnEntityEffect(battler, "skill_00", battler.getCenterX(), battler.getCenterY());
              skillEffect.setTarget(battler);
              // SkillEffectListener releases this sprite back to the manager once its active
              // animation ends.
              skillEffect.playAnimation("active", 0, new SkillEffectListener(this, skillEffect));
              VisualEffectManager.getInstance().sendComplexEffectAt(-1000, "skill_00", "active", skillEffect.getX(), skillEffect.getY(), skillEffect.getScaleX(), skillEffect.getZIndex(), 0, skillEffect.isFlippedHorizontal());
              if (battler.listener3 != null) {
                battler.listener3.onHealthChanged(battler.health, battler.data2.getMaxHealth(), battler.isFacingLeft());
              }
            }
          }
          int damage = battler.data2.getAttack() + this.extraDamage + battler.skillDamage + battler.stackBonus;
          // Combines armor and shieldPower as independent percent chances, 1-(1-a)(1-b). Armor 20
          // and shieldPower 10 give (10000 - 80*90)/100 = 28, a 28% crit chance. With both at zero
          // the result is 0, which routes to the statusPower branch instead.
          int opportunity = (10000 - (100 - battler.data2.getArmor()) * (100 - battler.shieldPower)) / 100;
          float critMultiplier = 0f;
          if (opportunity > 0) {
            final int chance = MathUtils.random(0, 99);
            if (chance < opportunity) {
              // The crit and statusPower branches cast data2 to Hero, so they throw
              // ClassCastException for a non-Hero attacker. Type 211 gets a higher multiplier but
              // only a quarter of base attack as flat bonus.
              if (battler.data2.getTypeId() == 211) {
                critMultiplier = MathUtils.random(1.75f, 2.5f);
                damage = damage + ((Hero) battler.data2).getBaseAttack() / 4;
              } else {
                critMultiplier = MathUtils.random(1.5f, 2.0f);
                damage = damage + ((Hero) battler.data2).getBaseAttack();
              }
            }
          } else if (battler.statusPower > 0) {
            final int chance = MathUtils.random(0, 99);
            if (chance < battler.statusPower) {
              critMultiplier = MathUtils.random(0.4f, 0.8f);
              damage = damage + ((Hero) battler.data2).getBaseAttack() / 2;
            }
          }
          // The hit is flagged when either extraDamage or rangedTimer is positive.
          boolean bloodHit = this.extraDamage > 0;
          if (battler.rangedTimer > 0) {
            bloodHit = true;
          }
          final int dealt = battler.target.applyEffect(battler, damage, critMultiplier, bloodHit);
          // showMiss always receives both the intended and the dealt amounts; showDamage follows
          // only when the target changed the amount.
          battler.showMiss(damage, dealt);
          if (damage != dealt) {
            battler.showDamage(this.extraDamage, damage);
          }
          // The ranged effect is applied only when rangedTimer is positive and the target took
          // less than the full damage.
          if (battler.rangedTimer > 0 && dealt < damage) {
            battler.target.applyEffect(battler.rangedTimer, battler.rangedBonus, 5f, battler.rangedFromSkill);
          }
        }
        // This second roll runs even when the main target was out of range, using the same formula
        // with dodge and spareBonus.
        int opportunity = (10000 - (100 - Math.round(battler.data2.getDodge())) * (100 - battler.spareBonus)) / 100;
        // Dodge is rounded first: dodge 10.4 and spareBonus 0 give (10000 - 90*100)/100 = 10, a
        // 10% chance.
        if (opportunity > 0) {
          final int chance = MathUtils.random(0, 99);
          if (chance < opportunity) {
            final Array targets;
            if (battler.facingLeft) {
              targets = HealthBarManager.getInstance().collectNegativeWithSecondary();
            } else {
              targets = HealthBarManager.getInstance().collectAllPositiveTargets();
            }
            final int size = targets.size;
            for (int i = 0; i < size; ++i) {
              final BaseUnit unit = (BaseUnit) targets.get(i);
              // The main target is skipped so it is not hit twice, and this check uses plain range
              // without the 25 margin.
              if (unit != battler.target && battler.isAheadWithin(battler.isFacingRight(), unit, battler.getRange())) {
                // Integer halving with no crit and no flag: attack 31 gives 62/4 = 15.
                unit.applyEffect(battler, battler.data2.getAttack() * 2 / 4, 0.0f, false);
              }
            }
          }
        }
      }
    }

    @Override
    public void onAnimationEnd(final AnimatedSpriteGroup paramAnimatedSprite) {
      battler.setVelocity(0.0F);
      battler.setTarget(battler.getTarget());
    }
}
