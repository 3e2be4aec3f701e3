/*
 * Runs one combat unit whose data is a HeroInfo. setData zeroes every bonus, applies the
 * non-repeatable skills and sets speed, and updateWalk does the per-update work: regeneration,
 * bleed, slot timers, stun, walk bounds, rush/jump/dash strikes, basic attacks and, for bosses, a
 * retreat-and-cast loop. Incoming hits go through applyEffect, which either forwards them over the
 * network via tryHit or resolves dodge, block, armor, counters, stun and knockback locally. Skills
 * start in playSkill and take effect in useSkill, whose per-slot timers in castTimers are undone
 * by applySkillEffect. Speed, facing, label and health changes are mirrored to peers through the
 * send methods and reported to a Listener.
 */
package com.syvevio.game.mop.combat;

import android.graphics.Point;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.effects.ParticleManager;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.model.HeroInfo;
import com.syvevio.game.mop.content.ItemGrid;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.model.Skill;
import com.syvevio.game.mop.network.message.BooleanValueMessage;
import com.syvevio.game.mop.network.message.CountedToggleMessage;
import com.syvevio.game.mop.network.message.FloatValueMessage;
import com.syvevio.game.mop.network.message.LabelCountMessage;
import com.syvevio.game.mop.network.message.PositionMessage;
import com.syvevio.game.mop.network.message.ScaleMessage;
import com.syvevio.game.mop.network.message.StatusMessage;
import com.syvevio.game.mop.network.message.UnitMoveMessage;
import com.syvevio.game.mop.network.message.VelocityMessage;
import com.syvevio.game.mop.net.message.FlagMessage;
import com.syvevio.game.mop.net.message.LabelMessage;
import com.syvevio.game.mop.net.message.RectMessage;
import com.syvevio.game.mop.net.message.StateMessage;
import com.syvevio.game.mop.net.message.ToggleMessage;
import com.syvevio.game.mop.net.message.ValueMessage;
import com.syvevio.game.mop.net.message.VectorMessage;
import com.syvevio.game.mop.spawn.WaveSpawner;
import com.syvevio.game.mop.sprite.DropItemSprite;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.listener.UiListener;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.GameConstants;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.UiUtils;
import com.syvevio.game.net.ClientConnection;
import com.syvevio.game.net.MessagePool;
import com.syvevio.game.net.Registry;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bonus fields feed one speed formula used throughout: rate × (1 + (hero speed bonus +
 * tempBonus)/100) / (1 + attackBonus/100), so raising attackBonus slows animation and walking. For
 * example, speed bonus 10, tempBonus 20 and attackBonus 40 give 1.3 / 1.4 ≈ 0.93 of the base rate
 * or velocity.
 */
public class CombatUnit extends BaseUnit implements UiListener {
   /**
    * Seconds counted toward the next regeneration tick in updateWalk; set back to 0 after each
    * heal.
    */
   private float tickTimer;
   /**
    * Seconds since the last bleed damage tick. It is -1 while no bleed is ticking, and a new bleed
    * sets it to 10 so that the first tick lands on the next update.
    */
   private float bashTimer;
   /**
    * Boss-only clock; each time it passes 2 seconds the boss rolls its skill choices again.
    */
   private float idleTimer;
   /**
    * Skill slots from the hero's skill set, indexed in step with castTimers and cooldowns; entries
    * may be null.
    */
   private Skill[] skills;
   /**
    * Spot and facing recorded by updateWalk before a rush or jump; tryRangedAttack moves the unit
    * back here when its rushes run out or find no target.
    */
   float savedX;
   float savedY;
   boolean savedFacing;
   float spareFactor;
   /**
    * Extra damage set by skill types 31, 105 and 231 and cleared by applySkillEffect when their
    * timers expire.
    */
   int skillDamage;
   int shieldPower;
   int statusPower;
   /**
    * Set by skill types 20 and 201 and cleared on expiry; while above 0, stop() tints the unit
    * before each basic attack.
    */
   int rangedTimer;
   int rangedBonus;
   /**
    * True when the ranged buff came from type 201, false from type 20; stop() uses it to pick the
    * green or the orange tint.
    */
   boolean rangedFromSkill;
   /**
    * Added to hero defense in the damage-taken formula of applyEffect while a type 2, 102 or 202
    * skill runs.
    */
   private int armorBonus;
   /**
    * Percent merged with dodge in applyEffect as a second independent chance; set by passive types
    * 3 and 130.
    */
   private int blockChance;
   /**
    * Percent chance to hit back with a random share of the incoming damage; set by passive type
    * 103.
    */
   private int counterChance;
   private int unitId;
   /**
    * Set when a dash starts; while true, stop() on other CombatUnits skips attacking this one.
    */
   boolean isLocked;
   TargetFollowerSprite skillEntityA;
   TargetFollowerSprite skillEntityB;
   private boolean tutorialShown;
   /**
    * Percent that lengthens the attack interval in getRushDelay; a bleed raises it by twice the
    * bleed amount for most hero types.
    */
   private int defenseBonus;
   /**
    * Percent that shortens the attack interval in getRushDelay; type 4 sets it to five times
    * tempBonus.
    */
   private int attackSpeedBonus;
   /**
    * Percent in the divisor of the speed formula; bleed, type 231 and hero type 11 raise it, while
    * type 31 lowers it by 40.
    */
   private int attackBonus;
   /**
    * Percent added to the hero's own speed bonus in the speed formula; set by types 4, 31 and 122
    * and by hero type 111.
    */
   private int tempBonus;
   int spareBonus;
   private int critBonus;
   int healBonus;
   private int stageFlag;
   /**
    * True while a type 31 or 122 skill runs; getRushDelay then returns 0, so basic attacks are
    * limited only by animation.
    */
   private boolean skillActive;
   /**
    * Rush charges from a type 7 skill: set to 3 per cast and spent one per successful
    * tryRangedAttack strike.
    */
   int rushCount;
   private int jumpCount;
   private int dashCount;
   /**
    * Rushes in a row on the same target; each adds 75% to the rush skill's scaled base damage.
    */
   private int comboCount;
   /**
    * Percent chance that a rush, jump or dash aims at the manager's chosen target in view rather
    * than a pick from the candidate list.
    */
   private int triggerChance;
   private Combatant lastTarget;
   /**
    * Landing side for the next rush or jump: true lands 120 px to the target's left. It is
    * inverted after each landing.
    */
   private boolean flipNext;
   /**
    * Bleed state from the four-argument applyEffect: seconds left, damage per tick, the bonus
    * amount to take back on expiry, and whether the crit tint and popup style are used.
    */
   private float bleedTimer;
   private int bleedStacks;
   private int bleedAmount;
   private boolean bleedCrit;
   private boolean isBoss;
   /**
    * Boss retreat flag. While set, updateWalk keeps the boss walking until a stop rule holds, and
    * setTarget no longer walks the boss toward a distant target.
    */
   private boolean isRushing;
   /**
    * Item count of the hero's grid taken in setData and lowered by one per onEnemyKilled;
    * stackBonus and bonusFactor scale with it.
    */
   private int bonusStacks;
   int stackBonus;
   private float bonusFactor;
   /**
    * UI callbacks; every use is null-checked, so the unit runs without a listener.
    */
   Listener listener3;
   /**
    * Per-slot arrays of size four, indexed by the slot in skills; loops over skills.length index
    * them, so a skill set longer than four slots would run past their end.
    */
   private float[] slotDelays = new float[4];
   private float[] castTimers = new float[4];
   private float[] cooldowns = new float[4];
   /**
    * While true on a facingLeft unit, setPosition recentres the camera on it; rush and jump
    * strikes clear it so their teleports do not scroll the view.
    */
   boolean autoTarget = true;
   /**
    * Picks the channel for most send methods: 0 sends nothing, -1 goes through the client
    * connection, and any other value broadcasts through the server registry.
    */
   private int controlMode = 0;

   /**
    * A unit built from a portrait alone gets facingLeft true, which selects the secondary target
    * lists, camera following and drop pickup.
    */
   public CombatUnit(PortraitSprite portrait) {
      super(portrait);
      this.facingLeft = true;
   }

   /**
    * A unit built with texture regions gets facingLeft false and uses the primary target lists.
    */
   public CombatUnit(PortraitSprite portrait, ITextureRegion[] regions, VertexBufferObjectManager manager) {
      super(portrait, regions, manager);
      this.facingLeft = false;
   }

   /**
    * Performs one rush strike. With a charge left and a candidate in view, it teleports 120 px
    * beside a target, fades in and plays attack_1 with a listener that carries the damage,
    * returning true. With no charge or no candidate, it sends the unit back to savedX and savedY,
    * restores facing and state 1 and returns false, so callers must record the saved spot first,
    * as updateWalk does.
    */
   final boolean tryRangedAttack() {
      boolean started = false;
      if(this.rushCount > 0) {
         // Clearing the target first means a failed chance roll below leaves it null, so a random
         // candidate is taken instead.
         this.target = null;
         Camera camera = RGame.getCamera();
         // View edges from the camera; for example a centre of 1000 and width 800 give 600 to
         // 1400.
         float left = camera.getCenterX() - RGame.cameraWidth * 0.5F;
         float centerX = camera.getCenterX();
         float right = RGame.cameraWidth * 0.5F + centerX;
         // random(0, 99) < triggerChance passes triggerChance times out of 100; for example 30
         // passes on rolls 0 to 29.
         if(MathUtils.random(0, 99) < this.triggerChance) {
            if(this.facingLeft) {
               this.target = HealthBarManager.getInstance().getSecondaryTargetInRange(left, right);
            } else {
               this.target = HealthBarManager.getInstance().getPrimaryTargetInRange(left, right);
            }
         }

         Array candidates;
         if(this.facingLeft) {
            candidates = HealthBarManager.getInstance().collectSecondaryInRange(left, right);
         } else {
            candidates = HealthBarManager.getInstance().collectActiveInRange(left, right);
         }

         int size = candidates.size;
         if(size > 0) {
            this.stopMoving();
            this.setState(5);
            // With autoTarget off, setPosition stops moving the camera, so the teleport below
            // leaves the view where it is.
            this.autoTarget = false;
            --this.rushCount;
            SkillEffects.getInstance().playSkill(ActiveSkill.RUSH_SKILL, this, this.getCenterX(), this.getCenterY());
            // After the decrement, random(size) yields an index from 0 to the last candidate
            // inclusive; the index is drawn even when a target was already chosen above.
            --size;
            int index = MathUtils.random(size);
            if(this.target == null) {
               this.target = (BaseUnit)candidates.get(index);
            }

            int baseAttack = this.data2.getAttack();
            // Damage uses the combo count from before this strike is counted. For example a scaled
            // base of 100 on the third hit in a row (comboCount 2) gives round(100 × 2.5) = 250,
            // plus base attack.
            int damage = Math.round(ActiveSkill.RUSH_SKILL.scaledBaseA(this.data2.getCurrent()) * (1.0F + this.comboCount * 0.75F)) + baseAttack;
            // Striking the same target as the previous rush grows the combo; any other target
            // resets it to 0.
            if(this.target == this.lastTarget) {
               ++this.comboCount;
            } else {
               this.comboCount = 0;
            }

            this.lastTarget = this.target;
            // The unit is hidden here and faded back in over 0.3 s below, so the move reads as a
            // blink.
            this.setAlpha(0.0F);
            // Landing spots are 120 px to either side of the target. A target within 120 px of
            // the right view edge sets flipNext to true, which lands on the target's left, and
            // one near the left edge lands on its right.
            if(right - this.target.getCenterX() < 120.0F) {
               this.flipNext = true;
            } else if(this.target.getCenterX() - left < 120.0F) {
               this.flipNext = false;
            } else if(this.isFlippedHorizontal() && this.target.getCenterX() - this.getCenterX() > 0.0F && this.target.getCenterX() - this.getCenterX() < 120.0F) {
               this.flipNext = false;
            } else if(!this.isFlippedHorizontal() && this.getCenterX() - this.target.getCenterX() > 0.0F && this.getCenterX() - this.target.getCenterX() < 120.0F) {
               this.flipNext = true;
            }

            if(this.flipNext) {
               this.setFacing(true);
               this.moveTo(this.target.getCenterX() - 120.0F, this.target.getCenterY(), true);
            } else {
               this.setFacing(false);
               this.moveTo(this.target.getCenterX() + 120.0F, this.target.getCenterY(), true);
            }

            // Inverting after each landing makes a later rush that matches none of the rules above
            // land on the opposite side of its target.
            this.flipNext = !this.flipNext;
            // Z order follows the target's y so the unit draws in the same depth row as its
            // target.
            this.setZIndex(Math.round(this.target.getCenterY()));
            this.getSpritePool().reset();
            this.registerEntityModifier(new AlphaModifier(0.3F, 0.0F, 1.0F));
            this.playAnimation("attack_1", 0, new BlastSkillListener(this, damage));
            started = true;
         } else {
            // no target left: return to the saved spot
            SkillEffects.getInstance().playSkill(ActiveSkill.RUSH_SKILL, this, this.getCenterX(), this.getCenterY());
            this.moveTo(this.savedX, this.savedY, true);
            this.setFacing(this.savedFacing);
            this.setVelocity(0.0F);
            this.setZIndex(Math.round(this.savedY));
            this.getSpritePool().reset();
            this.setState(1);
            this.autoTarget = true;
         }
      } else {
         // No charges left: end the rush sequence by walking nothing and jumping back to the saved
         // spot, handing camera control back through autoTarget.
         SkillEffects.getInstance().playSkill(ActiveSkill.RUSH_SKILL, this, this.getCenterX(), this.getCenterY());
         this.moveTo(this.savedX, this.savedY, true);
         this.setFacing(this.savedFacing);
         this.setVelocity(0.0F);
         this.setZIndex(Math.round(this.savedY));
         this.getSpritePool().reset();
         // State 1 also broadcasts the idle animation through setState.
         this.setState(1);
         this.autoTarget = true;
      }

      return started;
   }

   /**
    * Performs one jump strike, spending jumpCount, with the same targeting and blink as
    * tryRangedAttack but without combo damage. On failure it returns false without moving the unit
    * and leaves target null.
    */
   private boolean tryNearAttack() {
      boolean started = false;
      if(this.jumpCount > 0) {
         this.target = null;
         Camera camera = RGame.getCamera();
         float left = camera.getCenterX() - RGame.cameraWidth * 0.5F;
         float centerX = camera.getCenterX();
         float right = RGame.cameraWidth * 0.5F + centerX;
         if(MathUtils.random(0, 99) < this.triggerChance) {
            if(this.facingLeft) {
               this.target = HealthBarManager.getInstance().getSecondaryTargetInRange(left, right);
            } else {
               this.target = HealthBarManager.getInstance().getPrimaryTargetInRange(left, right);
            }
         }

         Array candidates;
         if(this.facingLeft) {
            candidates = HealthBarManager.getInstance().collectSecondaryInRange(left, right);
         } else {
            candidates = HealthBarManager.getInstance().collectActiveInRange(left, right);
         }

         int size = candidates.size;
         if(size > 0) {
            this.stopMoving();
            this.autoTarget = false;
            this.setState(5);
            --this.jumpCount;
            SkillEffects.getInstance().playSkill(ActiveSkill.JUMP_SKILL, this, this.getCenterX(), this.getCenterY());
            --size;
            int index = MathUtils.random(size);
            if(this.target == null) {
               this.target = (BaseUnit)candidates.get(index);
            }

            int baseAttack = this.data2.getAttack();
            // Damage is the skill's scaled base plus attack, for example 150 + 60 = 210.
            int damage = ActiveSkill.JUMP_SKILL.scaledBaseA(this.data2.getCurrent()) + baseAttack;
            this.setAlpha(0.0F);
            if(right - this.target.getCenterX() < 120.0F) {
               this.flipNext = true;
            } else if(this.target.getCenterX() - left < 120.0F) {
               this.flipNext = false;
            } else if(this.target.isFlippedHorizontal()) {
               this.flipNext = true;
            } else {
               this.flipNext = false;
            }

            if(this.flipNext) {
               this.setFacing(true);
               this.moveTo(this.target.getCenterX() - 120.0F, this.target.getCenterY(), true);
            } else {
               this.setFacing(false);
               this.moveTo(this.target.getCenterX() + 120.0F, this.target.getCenterY(), true);
            }

            this.flipNext = !this.flipNext;
            this.setZIndex(Math.round(this.target.getCenterY()));
            this.getSpritePool().reset();
            this.registerEntityModifier(new AlphaModifier(0.3F, 0.0F, 1.0F));
            this.playAnimation("attack_1", 0, new ReturnBlastListener(this, damage));
            started = true;
         }
      }

      return started;
   }

   /**
    * Starts a dash: picks a target, stops 70 px short of it and plays skill_2 with a listener that
    * receives the dash speed, locking the unit and entering state 5. The target is not cleared
    * first, so a target set earlier stays when the chance roll fails, and the nearest search only
    * runs when it is null.
    */
   private boolean trySkillDash() {
      boolean started;
      if(this.dashCount < 1) {
         started = false;
      } else {
         Camera camera = RGame.getCamera();
         float left = camera.getCenterX() - RGame.cameraWidth * 0.5F;
         float right = camera.getCenterX() + RGame.cameraWidth * 0.5F;
         if(MathUtils.random(0, 99) < this.triggerChance) {
            if(this.facingLeft) {
               this.target = HealthBarManager.getInstance().getSecondaryTargetInRange(left, right);
            } else {
               this.target = HealthBarManager.getInstance().getPrimaryTargetInRange(left, right);
            }
         }

         Array candidates;
         if(this.facingLeft) {
            candidates = HealthBarManager.getInstance().collectSecondaryInRange(left, right);
         } else {
            candidates = HealthBarManager.getInstance().collectActiveInRange(left, right);
         }

         int size = candidates.size;
         if(size < 1) {
            started = false;
         } else {
            --this.dashCount;
            // Starting the search at the camera width skips candidates a full view width away or
            // farther; if all are that far, a random one is taken.
            float nearestDistance = RGame.cameraWidth;
            if(this.target == null) {
               // pick the closest candidate, or a random one if none is within the view
               for(int index = 0; index < size; ++index) {
                  BaseUnit candidate = (BaseUnit)candidates.get(index);
                  float distance = Math.abs(candidate.getCenterX() - this.getCenterX());
                  if(nearestDistance > distance) {
                     this.target = candidate;
                     nearestDistance = distance;
                  }
               }

               if(this.target == null) {
                  this.target = (BaseUnit)candidates.get(MathUtils.random(0, size - 1));
               }
            }

            // travel keeps a 70 px gap: an offset of 300 gives 230, -250 gives -180, and any
            // offset under 70 px either way gives 0, which also leaves facing unchanged.
            float offset = this.target.getCenterX() - this.getCenterX();
            float travel;
            if(Math.abs(offset) < 70.0F) {
               travel = 0.0F;
            } else if(offset > 0.0F) {
               travel = offset - 70.0F;
            } else {
               travel = offset + 70.0F;
            }

            // Positive travel means the target has the larger x, so the unit is flipped, which
            // this class pairs with facing and moving toward larger x.
            if(travel != 0.0F) {
               if(travel > 0.0F) {
                  this.setFacing(true);
               } else {
                  this.setFacing(false);
               }
            }

            // For example travel 230 gives 230 × 24 / 17 ≈ 324.7.
            float dashSpeed = travel * 24.0F / 17.0F;
            // While locked, stop() on other CombatUnits skips attacking this one.
            this.isLocked = true;
            this.setState(5);
            this.playAnimation("skill_2", 0, new TieredStrikeListener(this, dashSpeed));
            this.sendLabel(-1000, "skill_2", 0);
            started = true;
         }
      }

      return started;
   }

   /**
    * Undoes a timed skill when updateWalk sees its cast timer reach zero; each case reverses what
    * the matching useSkill case set. Types 31 and 231 move attackBonus by 40 in the direction
    * opposite to their cast, so a cast and its expiry cancel out and the net effect depends on the
    * two running in pairs.
    */
   private void applySkillEffect(ActiveSkill skill) {
      switch(skill.getType()) {
      case 2:
      case 102:
      case 202:
         this.armorBonus = 0;
         break;
      case 4: {
         this.attackSpeedBonus = 0;
         this.tempBonus = 0;
         float frameRate = this.getBaseFrameRate();
         // The frame rate is rebuilt from the bonuses that remain; a unit mid-walk also has its
         // velocity rescaled so that walking speed keeps step with the new rate.
         this.setFrameRate((((HeroInfo)this.data2).getSpeedBonus() / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
         if(this.getVelocityX() != 0.0F && this.getCurrentAnimationName().equals("walk")) {
            float velocity = (this.isFlippedHorizontal() ? 1 : -1) * this.data2.getMoveSpeed();
            this.setVelocityX(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity / (this.attackBonus / 100.0F + 1.0F));
         }
         break;
      }
      case 7:
         this.rushCount = 0;
         this.comboCount = 0;
         this.lastTarget = null;
         break;
      case 20:
         // With rangedTimer at 0 stop() no longer tints; resetColors removes the tint already
         // applied.
         this.rangedTimer = 0;
         this.rangedBonus = 0;
         this.resetColors();
         break;
      case 105:
         this.skillDamage = 0;
         break;
      case 31: {
         this.skillActive = false;
         this.skillDamage = 0;
         this.tempBonus = 0;
         this.attackBonus += 40;
         float frameRate = this.getBaseFrameRate();
         this.setFrameRate((((HeroInfo)this.data2).getSpeedBonus() / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
         if(this.getVelocityX() != 0.0F && this.getCurrentAnimationName().equals("walk")) {
            float velocity = this.data2.getMoveSpeed() * (this.isFlippedHorizontal() ? 1 : -1);
            this.setVelocityX(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity / (this.attackBonus / 100.0F + 1.0F));
         }
         break;
      }
      case 122: {
         this.skillActive = false;
         this.tempBonus = 0;
         float frameRate = this.getBaseFrameRate();
         this.setFrameRate((((HeroInfo)this.data2).getSpeedBonus() / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
         if(this.getVelocityX() != 0.0F && this.getCurrentAnimationName().equals("walk")) {
            float velocity = this.data2.getMoveSpeed() * (this.isFlippedHorizontal() ? 1 : -1);
            this.setVelocityX(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity / (this.attackBonus / 100.0F + 1.0F));
         }
         break;
      }
      case 201:
         this.rangedTimer = 0;
         this.rangedBonus = 0;
         this.resetColors();
         break;
      case 204:
         this.jumpCount = 0;
         break;
      case 207:
         this.dashCount = 0;
         break;
      case 231: {
         this.skillDamage = 0;
         this.attackBonus -= 40;
         float frameRate = this.getBaseFrameRate();
         this.setFrameRate((((HeroInfo)this.data2).getSpeedBonus() / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
         if(this.getVelocityX() != 0.0F && this.getCurrentAnimationName().equals("walk")) {
            float velocity = this.data2.getMoveSpeed() * (this.isFlippedHorizontal() ? 1 : -1);
            this.setVelocityX(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity / (this.attackBonus / 100.0F + 1.0F));
         }
         break;
      }
      default:
         break;
      }
   }

   /**
    * Resolves an incoming hit and returns the damage the caller should still count: full damage
    * when tryHit forwarded the hit over the network, half in states 3, 4 or 5 with nothing applied
    * to this unit, and 0 after local handling. A hit flagged isCounter cannot be dodged or
    * countered here, so a counter sent from this class cannot start another counter from this
    * class.
    */
   @Override
   public int applyEffect(Combatant attacker, int damage, float stunTime, boolean forceFlinch, boolean isCounter, int knockback) {
      if(this.tryHit(attacker, damage, stunTime, forceFlinch)) {
         if(!this.isInState(3) && !this.isInState(5) && !this.isInState(4)) {
            // Dodge and blockChance act as two independent chances: dodge 20 and blockChance 10
            // give (10000 − 80 × 90) / 100 = 28 percent.
            int dodgeChance = (10000 - (100 - Math.round(this.data2.getDodge())) * (100 - this.blockChance)) / 100;
            if(MathUtils.random(0, 99) < dodgeChance && !isCounter) {
               // A dodge can still counter: the attacker takes a random hit from 0 to the incoming
               // damage, flagged as a counter with no stun.
               if(this.counterChance > 0 && !isCounter && MathUtils.random(0, 99) < this.counterChance) {
                  attacker.applyEffect(this, MathUtils.random(damage), 0.0F, true, true);
               }
            } else {
               int blockRate = this.data2.getBlockRate();
               int reduced;
               // A block subtracts a share of defense that grows with the hit. With defense 40,
               // damage 30 leaves 10, damage 60 leaves 30 and damage 100 leaves 60; any negative
               // result becomes 0.
               if(blockRate > 0 && MathUtils.random(0, 99) < blockRate) {
                  if(damage < this.data2.getDefense()) {
                     reduced = (int)(damage - this.data2.getDefense() / 2.0F);
                  } else if(damage < this.data2.getDefense() * 2.0F) {
                     reduced = (int)(damage - this.data2.getDefense() * 3.0F / 4.0F);
                  } else {
                     reduced = (int)(damage - this.data2.getDefense());
                  }

                  if(reduced < 0) {
                     reduced = 0;
                  }
               } else {
                  reduced = damage;
               }

               if(reduced > 0) {
                  float armor = ((HeroInfo)this.data2).getDefense() + this.armorBonus + this.bonusFactor;
                  // This equals reduced / (1 + armor / 100); for example armor 50 and reduced 30
                  // give 20 lost health.
                  int taken = Math.round((1.0F - 0.01F * armor / (armor * 0.01F + 1.0F)) * reduced);
                  this.health -= taken;
                  if(this.healthBar != null) {
                     this.healthBar.setFill(this.health * 1.0F / (this.data2.getMaxHealth() * 1.0F));
                  }

                  if(this.listener3 != null) {
                     this.listener3.onHealthChanged(this.health, this.data2.getMaxHealth(), this.isFacingLeft());
                     this.listener3.onUnitHit(this);
                  }

                  // Health at or below 0 starts the defeat sequence and skips every other reaction
                  // to the hit.
                  if(this.health <= 0) {
                     this.resetAnimation();
                  } else {
                     if(this.counterChance > 0 && !isCounter && MathUtils.random(0, 99) < this.counterChance) {
                        attacker.applyEffect(this, MathUtils.random(damage), 0.0F, true, true);
                     }

                     // knockback 0 is an ordinary hit that may stun or flinch the unit; any other
                     // value pushes it instead.
                     if(knockback == 0) {
                        boolean bashed = false;
                        if(stunTime > 0.0F) {
                           bashed = true;
                           // Hero types 11, 111 and 211 shrug off a stun from a non-counter hit
                           // with a chance equal to getCurrent() in percent, for example 30
                           // percent at 30.
                           if(!isCounter && (this.data2.getTypeId() == 11 || this.data2.getTypeId() == 111 || this.data2.getTypeId() == 211)
                                 && MathUtils.random(0, 99) < this.data2.getCurrent()) {
                              bashed = false;
                              Logger.info("SCaptain::getShot() - getBashed = ", false);
                           }
                        }

                        if(bashed) {
                           this.stopMoving();
                           if(!this.getCurrentAnimationName().equals("bash")) {
                              this.playAnimation("bash");
                           }

                           // updateWalk counts stunTimer down and ends the stun effect when it
                           // reaches 0.
                           this.stunTimer = stunTime;
                           this.startEffect(0, -1000);
                        } else {
                           if((this.getCurrentAnimationName().equals("idle") || this.getCurrentAnimationName().equals("walk")) && this.hasAnimation("hit")
                                 && MathUtils.random(0, forceFlinch ? 33 : 99) < 34) {
                              this.playAnimation("hit", 0, new RandomSoundListener(this));
                              this.sendLabel(this.unitId, "hit", 0);
                           }

                           if(this.isBoss && this.stunTimer <= 0.0F) {
                              // The chance grows with missing health and shrinks with
                              // getCurrent(): the multiplier is 30 at 1 and 10 at 60. For example
                              // max 1000, health 500 and getCurrent() 1 give 500 × 30 / 1000 = 15
                              // percent.
                              int escapeChance = (this.data2.getMaxHealth() - this.health) * (30 - (this.data2.getCurrent() - 1) * 20 / 59) / this.data2.getMaxHealth();
                              if(MathUtils.random(0, 99) < escapeChance && (this.facingLeft
                                    ? HealthBarManager.getInstance().collectPositiveTargets().size
                                    : HealthBarManager.getInstance().collectNegativeTargets().size) > 0) {
                                 Array enemies;
                                 if(this.facingLeft) {
                                    enemies = HealthBarManager.getInstance().collectPositiveTargets();
                                 } else {
                                    enemies = HealthBarManager.getInstance().collectNegativeTargets();
                                 }

                                 int size = enemies.size;
                                 // retreat only when no enemy stands behind this unit
                                 boolean pathClear;
                                 // pathClear is true when no enemy has a larger centre x for a
                                 // facingLeft unit, or a smaller one otherwise.
                                 if(this.facingLeft) {
                                    int index = 0;
                                    while(true) {
                                       if(index >= size) {
                                          pathClear = true;
                                          break;
                                       }

                                       if(((BaseUnit)enemies.get(index)).getCenterX() - this.getCenterX() > 0.0F) {
                                          pathClear = false;
                                          break;
                                       }

                                       ++index;
                                    }
                                 } else {
                                    int index = 0;
                                    while(true) {
                                       if(index >= size) {
                                          pathClear = true;
                                          break;
                                       }

                                       BaseUnit enemy = (BaseUnit)enemies.get(index);
                                       if(this.getCenterX() - enemy.getCenterX() > 0.0F) {
                                          pathClear = false;
                                          break;
                                       }

                                       ++index;
                                    }
                                 }

                                 if(pathClear) {
                                    // Setting isRushing hands the walk to updateWalk, which keeps
                                    // it going until one of its stop rules holds; the unit then
                                    // takes no further reaction to this hit.
                                    this.isRushing = pathClear;
                                    if(this.facingLeft) {
                                       this.setVelocity((float)-this.data2.getMoveSpeed());
                                    } else {
                                       this.setVelocity((float)this.data2.getMoveSpeed());
                                    }

                                    damage = 0;
                                    return damage;
                                 }
                              }

                              // A second roll at the same chance casts HEAL_SKILL for ready type-0
                              // slots and sets their cooldowns from HEAL_COOLDOWN_SKILL.
                              if(MathUtils.random(0, 99) < escapeChance) {
                                 for(int slot = 0; slot < this.skills.length; ++slot) {
                                    if(this.skills[slot] != null && this.skills[slot].getType() == 0 && this.cooldowns[slot] <= 0.0F) {
                                       this.playSkill(ActiveSkill.HEAL_SKILL);
                                       this.cooldowns[slot] = ActiveSkill.HEAL_COOLDOWN_SKILL.getCooldown();
                                    }
                                 }
                              }
                           }
                        }
                     } else {
                        // Velocity is knockback / 0.29166666, so 70 gives about 240. It is set
                        // through setVelocityX rather than this class's setVelocity override, so
                        // the speed formula and the position broadcast are not applied to the
                        // push.
                        this.setVelocityX(knockback / 0.29166666F);
                        // Facing is set opposite to the push: unflipped for positive knockback,
                        // flipped for negative, and BashStateListener receives stunTime for when
                        // the hit animation ends.
                        if(knockback > 0) {
                           this.setFacing(false);
                        } else {
                           this.setFacing(true);
                        }

                        this.playAnimation("hit", 0, new BashStateListener(this, stunTime));
                     }
                  }
               } else if(this.counterChance > 0 && !isCounter && MathUtils.random(0, 99) < this.counterChance) {
                  attacker.applyEffect(this, MathUtils.random(damage), 0.0F, true, true);
               }

               // Damage handled here has been fully dealt with, so 0 goes back to the caller.
               damage = 0;
            }
         } else {
            damage /= 2;
         }
      }

      return damage;
   }

   /**
    * Clears bleed state and the attack and defense bonuses, then removes entity modifiers such as
    * the bleed tint and resets the colour to white.
    */
   @Override
   public void activate() {
      this.attackBonus = 0;
      this.defenseBonus = 0;
      this.bleedTimer = 0.0F;
      this.bleedStacks = 0;
      this.bleedAmount = 0;
      this.clearEntityModifiers();
      this.setColor(1.0F, 1.0F, 1.0F);
   }

   @Override
   public void updateIdle(float delta) {
   }

   /**
    * Goes through the overridden setPosition, so the camera may follow; with broadcast set the new
    * spot is also sent with sendVelocity.
    */
   public void moveTo(float x, float y, boolean broadcast) {
      this.setPosition(x, y);
      if(broadcast) {
         this.sendVelocity(1, x, y);
      }
   }

   /**
    * Entering state 1 broadcasts the idle animation with loop count -1 to peers.
    */
   @Override
   public void setState(int state) {
      super.setState(state);
      switch(this.state) {
      case 1:
         this.sendLabel(-1000, "idle", -1);
         break;
      default:
         break;
      }
   }

   /**
    * Sends the velocity together with the current mX and mY. Each send method takes a pooled
    * message, sends it and then recycles it, including when the send throws, because the
    * IOException is caught and printed.
    */
   @Override
   public void sendPosition(int id, float velocity) {
      if(this.controlMode != 0) {
         if(this.controlMode == -1) {
            PositionMessage message = (PositionMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_12.shortValue());
            message.update(id, velocity, this.mX, this.mY);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            RectMessage message = (RectMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_12.shortValue());
            message.setValues(id, velocity, this.mX, this.mY);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }
      }
   }

   /**
    * Sends x and y with -1000 as the unit id; the id argument is not put in the message.
    */
   @Override
   public void sendVelocity(int id, float x, float y) {
      if(this.controlMode != 0) {
         if(this.controlMode == -1) {
            VelocityMessage message = (VelocityMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_1.shortValue());
            message.update(-1000, x, y);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            VectorMessage message = (VectorMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_1.shortValue());
            message.setValues(-1000, x, y);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }
      }
   }

   /**
    * Sends the two values as a scale message.
    */
   @Override
   public void sendScale(int first, int second) {
      // This sends only when controlMode is 0, and chooses the channel by
      // GameSettings.connectionMode. connectionMode 0 takes the broadcast branch.
      if(this.controlMode == 0) {
         if(GameSettings.connectionMode == -1) {
            ScaleMessage message = (ScaleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_3.shortValue());
            message.update(first, second);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            com.syvevio.game.mop.net.message.ScaleMessage message = (com.syvevio.game.mop.net.message.ScaleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_3.shortValue());
            message.setValues(first, second);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }
      }
   }

   /**
    * Starts or extends a bleed. A first bleed stores stacks and amount, raises attackBonus by the
    * amount and, except for hero types 11, 111 and 211, defenseBonus by twice the amount, then
    * starts a looping tint. A bleed already running only gains stacks / 10 (25 adds 2), while
    * duration and crit are overwritten.
    */
   @Override
   public void applyEffect(int stacks, int amount, float duration, boolean crit) {
      this.bleedTimer = duration;
      this.bleedCrit = crit;
      if(this.bleedStacks == 0) {
         this.bleedStacks = stacks;
         this.bleedAmount = amount;
         this.attackBonus += this.bleedAmount;
         if(this.data2.getTypeId() != 11 && this.data2.getTypeId() != 111 && this.data2.getTypeId() != 211) {
            this.defenseBonus += this.bleedAmount * 2;
         }

         this.clearEntityModifiers();
         if(crit) {
            this.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ColorModifier(0.5F, 1.0F,
                  0.5F, 1.0F, 1.0F, 1.0F, 0.5F), new ColorModifier(0.5F, 0.5F, 1.0F, 1.0F, 1.0F, 0.5F, 1.0F))));
         } else {
            this.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ColorModifier(0.5F, 1.0F,
                  1.0F, 1.0F, 0.5F, 1.0F, 0.5F), new ColorModifier(0.5F, 1.0F, 1.0F, 0.5F, 1.0F, 0.5F, 1.0F))));
         }
      } else {
         this.bleedStacks += stacks / 10;
      }

      // A negative bashTimer means no bleed is ticking; 10 makes the next updateWalk deal the
      // first tick at once, after which ticks come about a second apart.
      if(this.bashTimer < 0.0F) {
         this.bashTimer = 10.0F;
      }

      // Speed is rebuilt at once so the new attackBonus slows animation and any walk in progress.
      float frameRate = this.getBaseFrameRate();
      this.setFrameRate(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * frameRate / (1.0F + this.attackBonus / 100.0F));
      if(this.getVelocityX() != 0.0F && this.getCurrentAnimationName().equals("walk")) {
         float velocity = (this.isFlippedHorizontal() ? 1 : -1) * this.data2.getMoveSpeed();
         this.setVelocityX(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity / (1.0F + this.attackBonus / 100.0F));
      }
   }

   /**
    * Sends the four values unchanged over the channel picked by controlMode.
    */
   @Override
   public void sendUnitMove(int first, int second, int third, float value) {
      if(this.controlMode != 0) {
         if(this.controlMode == -1) {
            UnitMoveMessage message = (UnitMoveMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_8.shortValue());
            message.update(first, second, third, value);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            ValueMessage message = (ValueMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_8.shortValue());
            message.setValues(first, second, third, value);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }
      }
   }

   /**
    * Sends the animation name and loop count with -1000 as the unit id, whatever id is passed.
    */
   @Override
   public void sendLabel(int id, String label, int loops) {
      if(this.controlMode != 0) {
         if(this.controlMode == -1) {
            LabelCountMessage message = (LabelCountMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_2.shortValue());
            message.update(-1000, label, loops);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            LabelMessage message = (LabelMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_2.shortValue());
            message.setValues(-1000, label, loops);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }
      }
   }

   /**
    * Sends the facing flag with -1000 as the unit id; faceTarget passes true after flipping toward
    * larger x.
    */
   @Override
   public void sendBoolean(int id, boolean value) {
      if(this.controlMode != 0) {
         if(this.controlMode == -1) {
            BooleanValueMessage message = (BooleanValueMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_13.shortValue());
            message.update(-1000, value);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            FlagMessage message = (FlagMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_13.shortValue());
            message.setValues(-1000, value);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }
      }
   }

   /**
    * Sets the target; for a boss the nearness check below decides whether it walks over.
    */
   @Override
   public void setTarget(BaseUnit target) {
      this.target = target;
      // A boss that is not retreating drops a target that is not near and walks toward it.
      if(this.isBoss && !this.isRushing && !this.isNear((Combatant)this.target)) {
         this.moveTowardEnemy();
         this.alive = false;
      }
   }

   /**
    * For facingLeft units, clears the grid cell at the killed enemy's spawn offset, updates fleet
    * health for it and asks for a save. Every call then drops one stack and rebuilds the stack
    * bonuses, setting both to 0 at 0 stacks or fewer. For example getCurrent() 30 with 3 stacks
    * left gives stackBonus (87 / 59 + 2) × 3 = 9 and bonusFactor ≈ 0.695 × 3 ≈ 2.08.
    */
   public void onEnemyKilled(EnemyAI enemy) {
      ItemGrid grid = ((HeroInfo)this.data2).getItemGrid();
      if(this.facingLeft) {
         grid.clearAt(enemy.getSpawnOffset());
         FleetManager.getInstance().setShipHealth(enemy.getSpawnOffset());
         GameSettings.requestSave();
      }

      --this.bonusStacks;
      if(this.bonusStacks > 0) {
         this.stackBonus = ((this.data2.getCurrent() - 1) * 3 / 59 + 2) * this.bonusStacks;
         this.bonusFactor = (0.4F + 0.6F * (this.data2.getCurrent() - 1) / 59.0F) * this.bonusStacks;
      } else {
         this.stackBonus = 0;
         this.bonusFactor = 0.0F;
      }
   }

   public void setListener(Listener listener) {
      this.listener3 = listener;
   }

   /**
    * Starts an active skill cast. It is ignored while in state 5; otherwise the unit halts, enters
    * state 5, plays sound 39 and the skill_0 animation once with a listener holding the skill, and
    * shows the skill_02 effect at double scale with a z index 20 above its y, mirrored to peers.
    */
   public void playSkill(ActiveSkill skill) {
      if(this.state != 5) {
         this.stopMoving();
         this.setState(5);
         if(this.listener3 != null) {
            this.listener3.onSkillPlayed(skill);
         }

         SoundManager.playSound(39);
         this.playAnimation("skill_0", 1, new UnitCommandListener(this, skill));
         TargetFollowerSprite effect = VisualEffectManager.getInstance().obtainEntity();
         effect.setData(ConfigManager.getConfig("gfx/skill_02.json"), GameConstants.texturePackLibrary);
         effect.setPosition(this.getCenterX(), this.getY());
         effect.setZIndexBatched(Math.round(this.getY()) + 20, true);
         effect.setScale(2.0F);
         effect.playAnimation("active", 0, new ShowDialogListener(this, effect));
         VisualEffectManager.getInstance()
               .sendComplexEffect("skill_02", "active", this.getCenterX(), this.getY(), 2.0F, Math.round(this.getY()) + 20, 0, effect.isFlippedHorizontal());
         this.sendLabel(this.unitId, "skill_0", 1);
      }
   }

   /**
    * Loads a hero. super.setData runs before any data2 or getRange read below. Every bonus and
    * counter is zeroed, slot timers are cleared and non-repeatable skills applied through
    * useSkill, then hero-type overrides are set and speed is rebuilt from the result.
    */
   @Override
   public void setData(ShipInfo info) {
      this.tutorialShown = PreferenceStore.getBoolean("MAIN_SCENE_TUTORIAL_2", true);
      HeroInfo hero = (HeroInfo)info;
      super.setData(info);
      if(this.facingLeft) {
         // Walking bounds leave room for the unit's range: with level width 2000 and range 300 a
         // facingLeft unit gets 100 to 1710, any other 290 to 1900.
         this.rightBound = Math.round(ScreenConfig.getLevelWidth()) - this.getRange() + 10;
         this.leftBound = 100;
      } else {
         this.rightBound = Math.round(ScreenConfig.getLevelWidth()) - 100;
         this.leftBound = this.getRange() - 10;
      }

      this.skillDamage = 0;
      this.shieldPower = 0;
      this.rangedTimer = 0;
      this.rangedBonus = 0;
      this.statusPower = 0;
      this.isRushing = false;
      this.armorBonus = 0;
      this.blockChance = 0;
      this.counterChance = 0;
      this.attackSpeedBonus = 0;
      this.defenseBonus = 0;
      this.tempBonus = 0;
      this.attackBonus = 0;
      this.spareBonus = 0;
      this.critBonus = 0;
      this.healBonus = 0;
      this.rushCount = 0;
      this.jumpCount = 0;
      this.dashCount = 0;
      this.skillActive = false;
      this.isLocked = false;
      // For example getCurrent() 30 with 4 items gives stackBonus 3 × 4 = 12 and bonusFactor ≈
      // 0.695 × 4 ≈ 2.78.
      this.bonusStacks = hero.getItemGrid().getCount();
      // Per stack, stackBonus is 2 at level 1 rising to 5 at level 60, and bonusFactor is 0.4
      // rising to 1.0. bonusFactor adds to armor in applyEffect.
      this.stackBonus = ((this.data2.getCurrent() - 1) * 3 / 59 + 2) * this.bonusStacks;
      this.bonusFactor = (0.4F + 0.6F * (this.data2.getCurrent() - 1) / 59.0F) * this.bonusStacks;
      // This rebuild uses the zeroed bonuses; the one at the end picks up skill and hero-type
      // changes.
      this.setFrameRate(this.getBaseFrameRate() * ((this.tempBonus + hero.getSpeedBonus()) / 100.0F + 1.0F) / (this.attackBonus / 100.0F + 1.0F));
      this.skills = hero.getSkillSet().getSkills();
      // Each slot's timers and cooldown are cleared before its skill is applied, so passive values
      // are set once per load.
      for(int slot = 0; slot < this.skills.length; ++slot) {
         ActiveSkill skill = (ActiveSkill)this.skills[slot];
         this.slotDelays[slot] = 0.0F;
         this.castTimers[slot] = 0.0F;
         this.cooldowns[slot] = 0.0F;
         if(skill != null && !skill.isRepeatable()) {
            this.useSkill(skill);
         }
      }

      if(this.healthBar != null) {
         this.healthBar.setPosition(-this.healthBar.getBaseWidth() * 0.5F, -this.getBodyHeight());
      }

      this.stunTimer = 0.0F;
      this.bleedTimer = 0.0F;
      this.bleedStacks = 0;
      this.bleedAmount = 0;
      this.tickTimer = 0.0F;
      // -1 marks that no bleed is ticking.
      this.bashTimer = -1.0F;
      this.idleTimer = 0.0F;
      // With alive false and no target, updateWalk starts a fresh target search.
      this.alive = false;
      this.target = null;
      ItemGrid grid = hero.getItemGrid();
      grid.setCursor(grid.getCount());
      // Hero types 11, 111 and 211 keep scale 1.0 and get a fixed speed profile: type 11
      // attackBonus 40 (1 / 1.4 ≈ 0.71 of the rate), type 111 tempBonus 25, type 211 none.
      if(info.getTypeId() != 11 && info.getTypeId() != 111 && info.getTypeId() != 211) {
         this.setScale(1.05F);
      } else {
         this.setScale(1.0F);
         if(info.getTypeId() == 11) {
            this.attackBonus = 40;
         } else if(this.data2.getTypeId() == 111) {
            this.tempBonus = 25;
         } else if(this.data2.getTypeId() == 211) {
            this.attackBonus = 0;
         }
      }

      float frameRate = this.getBaseFrameRate();
      this.setFrameRate(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
      // The effect sprites are spawned again on the next cast of a type that uses them.
      this.skillEntityA = null;
      this.skillEntityB = null;
   }

   /**
    * Only victory and bash are mirrored here; other animations are sent by their callers through
    * sendLabel.
    */
   @Override
   public void playAnimation(String name) {
      super.playAnimation(name);
      if(name.equals("victory") || name.equals("bash")) {
         this.sendLabel(-1000, name, -1);
      }
   }

   public void setBoss(boolean isBoss) {
      this.isBoss = isBoss;
   }

   /**
    * speed is the time since the last attack started, so the first attack waits a full delay.
    */
   public void setStartDelay(float delay) {
      this.speed = delay;
   }

   /**
    * Does the per-update work in order: death check, regeneration, bleed, slot timers, then either
    * the stun countdown or movement and decisions. A return ends the frame's work once an action
    * has started.
    */
   @Override
   public void updateWalk(float delta) {
      int slot = 0;
      // Catches health lowered elsewhere when the defeat animation has not yet started.
      if(this.health <= 0 && !this.getCurrentAnimationName().equals("defeat")) {
         this.resetAnimation();
      }

      // Health restored per tick; getCurrent() 20 adds 30 for hero type 11, 20 for type 111 and 40
      // for type 211.
      int regen = this.data2.getRegenRate();
      if(this.data2.getTypeId() == 11) {
         regen += this.data2.getCurrent() * 3 / 2;
      } else if(this.data2.getTypeId() == 111) {
         regen += this.data2.getCurrent();
      } else if(this.data2.getTypeId() == 211) {
         regen += this.data2.getCurrent() * 2;
      }

      if(regen > 0) {
         this.tickTimer += delta;
         // Setting the timer back to 0 rather than subtracting drops the leftover fraction, so
         // ticks come slightly more than a second apart.
         if(this.tickTimer > 1.0F) {
            this.setHealth(regen + this.getHealth());
            this.tickTimer = 0.0F;
         }
      }

      if(this.bleedTimer > 0.0F) {
         this.bleedTimer -= delta;
         // On expiry the bleed's bonuses are removed and bashTimer goes to -1, so the tick check
         // below cannot fire in this same frame.
         if(this.bleedTimer <= 0.0F) {
            this.attackBonus -= this.bleedAmount;
            if(this.data2.getTypeId() != 11 && this.data2.getTypeId() != 111 && this.data2.getTypeId() != 211) {
               this.defenseBonus -= this.bleedAmount * 2;
            }

            this.bleedStacks = 0;
            this.bashTimer = -1.0F;
            float frameRate = this.getBaseFrameRate();
            this.setFrameRate(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
            if(this.getVelocityX() != 0.0F && this.getCurrentAnimationName().equals("walk")) {
               float velocity = (this.isFlippedHorizontal() ? 1 : -1) * this.data2.getMoveSpeed();
               this.setVelocityX(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity / (this.attackBonus / 100.0F + 1.0F));
            }

            this.clearEntityModifiers();
            this.setColor(1.0F, 1.0F, 1.0F);
         }

         // bleed damage once per second
         this.bashTimer += delta;
         if(this.bashTimer > 1.0F) {
            int bleedDamage;
            // Hero types 11, 111 and 211 take half, for example 12 from 25 stacks.
            if(this.data2.getTypeId() != 11 && this.data2.getTypeId() != 111 && this.data2.getTypeId() != 211) {
               bleedDamage = this.bleedStacks;
            } else {
               bleedDamage = this.bleedStacks / 2;
            }

            this.health -= bleedDamage;
            this.bashTimer = 0.0F;
            if(this.healthBar != null) {
               this.healthBar.setFill(this.health * 1.0F / (this.data2.getMaxHealth() * 1.0F));
            }

            if(this.listener3 != null) {
               this.listener3.onHealthChanged(this.health, this.data2.getMaxHealth(), this.isFacingLeft());
            }

            // Popup style 0 for a crit bleed, 3 otherwise.
            if(this.bleedCrit) {
               this.showPopup(UiUtils.joinUpper(new Object[]{"-", Integer.valueOf(bleedDamage)}), 0);
            } else {
               this.showPopup(UiUtils.joinUpper(new Object[]{"-", Integer.valueOf(bleedDamage)}), 3);
            }

            if(this.health <= 0) {
               this.resetAnimation();
               return;
            }
         }
      }

      for(int index = 0; index < this.castTimers.length; ++index) {
         if(this.castTimers[index] > 0.0F) {
            this.castTimers[index] -= delta;
            // The buff is undone when the timer reaches zero. A cooldown of 0 or less means
            // the slot is ready.
            if(this.castTimers[index] <= 0.0F) {
               this.applySkillEffect((ActiveSkill)this.skills[index]);
               this.castTimers[index] = 0.0F;
            }
         }

         if(this.cooldowns[index] > 0.0F) {
            this.cooldowns[index] -= delta;
            if(this.cooldowns[index] < 0.0F) {
               this.cooldowns[index] = 0.0F;
            }
         }
      }

      // While stunned the unit takes no movement or decisions this frame.
      if(this.stunTimer > 0.0F) {
         this.stunTimer -= delta;
         if(this.stunTimer <= 0.0F) {
            this.stopEffect(0, -1000);
            this.setVelocity(0.0F);
         }
      } else {
         // Enforces the bounds from setData: an unflipped unit moving toward smaller x halts past
         // leftBound, a flipped one moving toward larger x halts past rightBound.
         if(!this.isFlippedHorizontal() && this.getCenterX() < this.leftBound && this.getVelocityX() < 0.0F) {
            this.setVelocity(0.0F);
         }

         if(this.isFlippedHorizontal() && this.getCenterX() > this.rightBound && this.getVelocityX() > 0.0F) {
            this.setVelocity(0.0F);
         }

         if(!this.getCurrentAnimationName().equals("dead")) {
            // speed counts the time since the last basic attack and is compared with getRushDelay.
            this.speed += delta;
         }

         // facingLeft units collect visible, unrewarded drops within 50 px horizontally and show
         // the tutorial hint.
         if(this.facingLeft) {
            Array drops = ParticleManager.getActive();
            for(int index = drops.size - 1; index >= 0; --index) {
               DropItemSprite drop = (DropItemSprite)drops.get(index);
               if(drop.isVisible() && !drop.isRewarded() && UiUtils.distance(this.getCenterX(), drop.getX()) < 50.0F
                     && this.listener3 != null) {
                  Point point = this.listener3.mapToScreen(drop.getAmount());
                  drop.reward(point.x, point.y);
               }
            }

            // The hint is marked as shown in preferences before it appears, so it comes once per
            // stored flag; the sprite bobs 15 px in y over 0.5 s each way without end.
            if(this.tutorialShown) {
               CombatUnit opponent = HealthBarManager.getInstance().getSecondaryTarget();
               if(opponent != null && opponent.getCenterX() - this.getCenterX() < RGame.cameraWidth / 2.0F) {
                  this.tutorialShown = false;
                  PreferenceStore.limitedPutBoolean("MAIN_SCENE_TUTORIAL_2", false, true);
                  TexturedSprite hint = FadeEffectManager.getInstance().showSprite(3, "t_3.png", opponent);
                  float hintY = -opponent.getBodyHeight() - hint.getHeight();
                  hint.setPosition(-opponent.getBodyWidth() / 2.0F - hint.getWidth() * 5.0F / 6.0F, hintY);
                  hint.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5F,
                        hintY, 15.0F + hintY), new MoveYModifier(0.5F, 15.0F + hintY, hintY)), -1));
               }
            }
         }

         // Special strikes are tried only from idle, in the order jump, rush, dash; the first one
         // that starts ends the frame.
         if(this.getCurrentAnimationName().equals("idle")) {
            if(this.jumpCount > 0) {
               Camera camera = RGame.getCamera();
               float left = camera.getCenterX() - RGame.cameraWidth * 0.5F;
               float right = camera.getCenterX() + RGame.cameraWidth * 0.5F;
               if(HealthBarManager.getInstance().collectSecondaryInRange(left, right).size > 0) {
                  // Saving the spot lets tryRangedAttack return the unit here when its rushes end.
                  this.savedX = this.getCenterX();
                  this.savedY = this.getCenterY();
                  this.savedFacing = this.isFlippedHorizontal();
                  if(this.tryNearAttack()) {
                     return;
                  }
               }
            }

            if(this.rushCount > 0) {
               Camera camera = RGame.getCamera();
               float left = camera.getCenterX() - RGame.cameraWidth * 0.5F;
               float right = camera.getCenterX() + RGame.cameraWidth * 0.5F;
               if(HealthBarManager.getInstance().collectSecondaryInRange(left, right).size > 0) {
                  this.savedX = this.getCenterX();
                  this.savedY = this.getCenterY();
                  this.savedFacing = this.isFlippedHorizontal();
                  if(this.tryRangedAttack()) {
                     return;
                  }
               }
            }

            if(this.dashCount > 0) {
               Camera camera = RGame.getCamera();
               float left = camera.getCenterX() - RGame.cameraWidth * 0.5F;
               float right = camera.getCenterX() + RGame.cameraWidth * 0.5F;
               if(HealthBarManager.getInstance().collectSecondaryInRange(left, right).size > 0 && this.trySkillDash()) {
                  return;
               }
            }

            // In this branch alive marks an engaged target: once speed passes the attack delay a
            // near target is attacked through stop() and the timer reset, while a distant one is
            // dropped.
            if(this.facingLeft) {
               if(this.alive) {
                  float delay = this.getRushDelay();
                  if(this.speed > delay) {
                     if(this.isNear((Combatant)this.target)) {
                        this.stop();
                        this.speed = 0.0F;
                        return;
                     }

                     this.target = null;
                     this.alive = false;
                  }
               } else if(this.target == null) {
                  BaseUnit best = this.findBestTarget();
                  if(best != null) {
                     this.setTarget(best);
                     this.alive = true;
                  }
               }
            }
         }

         // Boss decision loop; idleTimer runs in every animation state.
         if(this.isBoss) {
            this.idleTimer += delta;
            if(this.getCurrentAnimationName().equals("idle") || this.getCurrentAnimationName().equals("walk")) {
               // Retreat stops when no enemies remain, when any enemy is more than safeDistance
               // away on the watched side, or within 200 px of the level edge it walks toward;
               // safeDistance is 200 for type 106 and 100 otherwise.
               if(this.isRushing) {
                  // keep retreating until enemies are far enough or the edge is reached
                  if(this.facingLeft) {
                     Array enemies = HealthBarManager.getInstance().collectPositiveTargets();
                     int size = enemies.size;
                     if(size == 0) {
                        this.isRushing = false;
                     }

                     int safeDistance = this.data2.getTypeId() == 106 ? 200 : 100;
                     for(int index = 0; index < size; ++index) {
                        if(((BaseUnit)enemies.get(index)).getCenterX() - this.getCenterX() > safeDistance) {
                           this.isRushing = false;
                           break;
                        }
                     }

                     if(this.getCenterX() < 200.0F) {
                        this.isRushing = false;
                     }

                     if(this.isRushing) {
                        this.setVelocity((float)-this.data2.getMoveSpeed());
                        return;
                     }

                     // Once stopped, the boss turns to face larger x, the side whose enemies it
                     // watched.
                     this.setVelocity(0.0F);
                     this.setFacing(true);
                     return;
                  }

                  Array enemies = HealthBarManager.getInstance().collectNegativeTargets();
                  int size = enemies.size;
                  if(size == 0) {
                     this.isRushing = false;
                  }

                  int safeDistance = this.data2.getTypeId() == 106 ? 200 : 100;
                  for(int index = 0; index < size; ++index) {
                     BaseUnit enemy = (BaseUnit)enemies.get(index);
                     if(this.getCenterX() - enemy.getCenterX() > safeDistance) {
                        this.isRushing = false;
                        break;
                     }
                  }

                  if(this.getCenterX() > ScreenConfig.getLevelWidth() - 200.0F) {
                     this.isRushing = false;
                  }

                  if(this.isRushing) {
                     this.setVelocity((float)this.data2.getMoveSpeed());
                     return;
                  }

                  // This side also casts heals from ready type-0 slots after stopping.
                  this.setVelocity(0.0F);
                  this.setFacing(false);
                  for(; slot < this.skills.length; ++slot) {
                     if(this.skills[slot] != null && this.skills[slot].getType() == 0 && this.cooldowns[slot] <= 0.0F) {
                        this.playSkill(ActiveSkill.HEAL_SKILL);
                        this.cooldowns[slot] = ActiveSkill.HEAL_COOLDOWN_SKILL.getCooldown();
                     }
                  }

                  return;
               }

               // Every 2 s while not stunned the boss runs three skill checks; the first and the
               // third return once a skill is cast.
               if(this.idleTimer > 2.0F && this.stunTimer <= 0.0F) {
                  this.idleTimer = 0.0F;
                  // Within twice range the chance is missing × 20 / max + getCurrent() × 4 / 6 +
                  // 20; max 1000, health 600 and getCurrent() 30 give 8 + 40 = 48 percent.
                  if(this.isWithinRange((Combatant)this.target, (float)(this.getRange() * 2))) {
                     int missingHealth = this.data2.getMaxHealth() - this.health;
                     int baseChance = this.data2.getCurrent() * 4 / 6 + 20;
                     int chance = missingHealth * 20 / this.data2.getMaxHealth() + baseChance;
                     if(MathUtils.random(0, 99) < chance) {
                        for(int index = 0; index < this.skills.length; ++index) {
                           ActiveSkill skill = (ActiveSkill)this.skills[index];
                           if(skill != null && skill.getType() == 2 && this.cooldowns[index] <= 0.0F) {
                              this.playSkill(skill);
                              this.cooldowns[index] = skill.getCooldown();
                              return;
                           }
                        }
                     }
                  }

                  // A zone in front of the boss from 0.25 to 1.5 ranges away; range 200 and centre
                  // 500 facing larger x give 550 to 800.
                  float nearEdge;
                  float farEdge;
                  if(this.isFlippedHorizontal()) {
                     float centerX = this.getCenterX();
                     nearEdge = this.getRange() * 0.25F + centerX;
                     farEdge = this.getRange() * 1.25F + nearEdge;
                  } else {
                     farEdge = this.getCenterX() - this.getRange() * 0.25F;
                     nearEdge = farEdge - this.getRange() * 1.25F;
                  }

                  if(this.isBetween(this.target, nearEdge, farEdge)) {
                     int missingHealth = this.data2.getMaxHealth() - this.health;
                     int chance;
                     // Normal types use weight 10 and base +10; hero types 11, 111 and 211 use 20
                     // for both.
                     if(this.data2.getTypeId() != 11 && this.data2.getTypeId() != 111 && this.data2.getTypeId() != 211) {
                        int baseChance = this.data2.getCurrent() * 4 / 6 + 10;
                        chance = missingHealth * 10 / this.data2.getMaxHealth() + baseChance;
                     } else {
                        int baseChance = this.data2.getCurrent() * 4 / 6 + 20;
                        chance = missingHealth * 20 / this.data2.getMaxHealth() + baseChance;
                     }

                     if(MathUtils.random(0, 99) < chance) {
                        // readySlots holds up to four ready slot indices, one of which is picked
                        // at random.
                        int[] readySlots = new int[4];
                        int readyCount = 0;
                        for(int index = 0; index < this.skills.length; ++index) {
                           ActiveSkill skill = (ActiveSkill)this.skills[index];
                           if(skill != null && (skill.getType() == 1 || skill.getType() == 21 || skill.getType() == 4 || skill.getType() == 5
                                 || skill.getType() == 7 || skill.getType() == 20 || skill.getType() == 31 || skill.getType() == 101
                                 || skill.getType() == 125 || skill.getType() == 104 || skill.getType() == 105 || skill.getType() == 107
                                 || skill.getType() == 120 || skill.getType() == 121 || skill.getType() == 124 || skill.getType() == 131
                                 || skill.getType() == 201 || skill.getType() == 204 || skill.getType() == 206 || skill.getType() == 207
                                 || skill.getType() == 231) && this.cooldowns[index] <= 0.0F) {
                              readySlots[readyCount] = index;
                              ++readyCount;
                           }
                        }

                        if(readyCount > 0) {
                           int chosen = readySlots[MathUtils.random(0, readyCount - 1)];
                           ActiveSkill skill = (ActiveSkill)this.skills[chosen];
                           this.playSkill(skill);
                           this.cooldowns[chosen] = skill.getCooldown();
                        }
                     }
                  }

                  // At close range the boss may cast a ready type 122 skill.
                  if(this.isNear((Combatant)this.target)) {
                     int missingHealth = this.data2.getMaxHealth() - this.health;
                     int baseChance = this.data2.getCurrent() * 4 / 6 + 10;
                     int chance = missingHealth * 10 / this.data2.getMaxHealth() + baseChance;
                     if(MathUtils.random(0, 99) < chance) {
                        for(int index = 0; index < this.skills.length; ++index) {
                           ActiveSkill skill = (ActiveSkill)this.skills[index];
                           if(skill != null && skill.getType() == 122 && this.cooldowns[index] <= 0.0F) {
                              this.playSkill(skill);
                              this.cooldowns[index] = skill.getCooldown();
                              return;
                           }
                        }
                     }
                  }
               }
            }

            // An engaged boss attacks once the delay has passed, but drops engagement when the
            // target is beyond range + 25 px.
            if(this.alive) {
               if(this.getCurrentAnimationName().equals("idle")) {
                  float delay = this.getRushDelay();
                  if(this.speed > delay) {
                     if(!this.isWithinRange((Combatant)this.target, (float)(this.getRange() + 25))) {
                        this.alive = false;
                        return;
                     }

                     this.stop();
                     this.speed = 0.0F;
                  }
               }

               return;
            }

            // Unengaged: take the nearest enemy, walking toward it through setTarget when far;
            // once near, halt and engage.
            this.setTarget(this.getTarget());
            if(this.isNear((Combatant)this.target)) {
               this.setVelocity(0.0F);
               this.alive = true;
            }
         }
      }
   }

   /**
    * Sends id and value; setFrameRate passes -1000 so each rate change is mirrored.
    */
   @Override
   public void sendFloat(int id, float value) {
      if(this.controlMode != 0) {
         if(this.controlMode == -1) {
            FloatValueMessage message = (FloatValueMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_10.shortValue());
            message.update(id, value);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            com.syvevio.game.mop.net.message.FloatValueMessage message = (com.syvevio.game.mop.net.message.FloatValueMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_10.shortValue());
            message.setValues(id, value);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }
      }
   }

   /**
    * Applies a skill by type. Passive types store a percent from scaledLimit; timed types find the
    * first slot of the same type and set its cast timer, so applySkillEffect undoes them later;
    * other types play an animation whose listener carries the skill. onAttach first mirrors the
    * label for the animated types it lists.
    */
   public void useSkill(ActiveSkill skill) {
      int sign = 1;
      int slot = 0;
      this.onAttach(skill);
      switch(skill.getType()) {
      case 0:
      case 100:
      case 200: {
         this.setState(1);
         SoundManager.playSound(9);
         // Heals by the skill's scaled base B; the effect sprite follows the unit.
         this.setHealth(this.getHealth() + skill.scaledBaseB(this.data2.getCurrent()));
         TargetFollowerSprite effect = VisualEffectManager.getInstance().spawnEntityEffect(this, "skill_00", this.getCenterX(), this.getCenterY());
         effect.setTarget(this);
         effect.playAnimation("active", 0, new DialogCallbackListener(this, effect, skill));
         VisualEffectManager.getInstance()
               .sendComplexEffectAt(-1000, "skill_00", "active", effect.getX(), effect.getY(), effect.getScaleX(), effect.getZIndex(), 0,
               effect.isFlippedHorizontal());
         break;
      }
      case 1:
      case 21:
         this.playAnimation("skill_1", 0, new AbilityEventListener(this, skill));
         break;
      case 2:
      case 102:
      case 202:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         SoundManager.playSound(28);
         for(int index = 0; index < this.skills.length; ++index) {
            if(this.skills[index] != null && this.skills[index].getType() == skill.getType()) {
               // The shield sprite is created once and reused on later casts.
               if(this.skillEntityA == null) {
                  this.skillEntityA = VisualEffectManager.getInstance().spawnEntityEffect(this, "skill_01", this.getCenterX(), this.getCenterY());
               }

               TargetFollowerSprite effect = this.skillEntityA;
               effect.setTarget(this);
               // Loops cover the duration: 5 s over a 10-frame animation at 20 fps (0.5 s per
               // loop) give 10 loops.
               int loops = (int)Math.ceil(skill.getDuration() / (effect.getFrameCount("active") / effect.getFrameRate()));
               effect.playAnimation("active", loops, new ClearDialogListener(this, effect));
               VisualEffectManager.getInstance()
                     .sendComplexEffectAt(-1000, "skill_01", "active", effect.getX(), effect.getY(), effect.getScaleX(), effect.getZIndex(),
                     loops, effect.isFlippedHorizontal());
               this.armorBonus = skill.scaledBaseC(this.data2.getCurrent());
               this.castTimers[index] = skill.getDuration();
               break;
            }
         }

         break;
      case 3:
         this.blockChance = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 4:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         for(; slot < this.skills.length; ++slot) {
            if(this.skills[slot] != null && this.skills[slot].getType() == skill.getType()) {
               this.tempBonus = skill.scaledLimit(this.data2.getCurrent());
               // For example tempBonus 10 gives attackSpeedBonus 50, cutting the attack interval
               // to 1 / 1.5 of normal.
               this.attackSpeedBonus = this.tempBonus * 5;
               float frameRate = this.getBaseFrameRate();
               this.setFrameRate(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
               this.castTimers[slot] = skill.getDuration();
               break;
            }
         }

         break;
      case 5:
         this.playAnimation("skill_1", 0, new RangedSkillListener(this, skill));
         break;
      case 6:
         this.shieldPower = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 7:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         this.comboCount = 0;
         for(; slot < this.skills.length; ++slot) {
            if(this.skills[slot] != null && this.skills[slot].getType() == skill.getType()) {
               // Three rushes per cast; comboCount was reset above so a new cast starts a fresh
               // combo.
               this.rushCount = 3;
               this.castTimers[slot] = skill.getDuration();
               this.triggerChance = skill.scaledLimit(this.data2.getCurrent());
               break;
            }
         }

         break;
      case 20:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         for(int index = 0; index < this.skills.length; ++index) {
            if(this.skills[index] != null && this.skills[index].getType() == skill.getType()) {
               this.rangedTimer = skill.scaledBaseA(this.data2.getCurrent());
               this.rangedBonus = skill.scaledLimit(this.data2.getCurrent());
               this.castTimers[index] = skill.getDuration();
               this.rangedFromSkill = false;
               break;
            }
         }

         break;
      case 30:
         this.critBonus = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 31:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         for(; slot < this.skills.length; ++slot) {
            if(this.skills[slot] != null && this.skills[slot].getType() == skill.getType()) {
               this.skillActive = true;
               // For example attack 120 and limit 50 give 120 × 50 / 200 = 30; the 40-point
               // attackBonus cut speeds animation and is returned on expiry.
               this.skillDamage = this.data2.getAttack() * skill.scaledLimit(this.data2.getCurrent()) / 200;
               this.tempBonus = skill.scaledLimit(this.data2.getCurrent());
               this.attackBonus -= 40;
               float frameRate = this.getBaseFrameRate();
               this.setFrameRate(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
               if(this.getVelocityX() != 0.0F && this.getCurrentAnimationName().equals("walk")) {
                  float velocity = (this.isFlippedHorizontal() ? 1 : -1) * this.data2.getMoveSpeed();
                  this.setVelocityX(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity
                        / (this.attackBonus / 100.0F + 1.0F));
               }

               this.castTimers[slot] = skill.getDuration();
               break;
            }
         }

         break;
      case 101:
      case 125:
         this.playAnimation("skill_1", 0, new ChainSkillListener(this, skill));
         break;
      case 103:
         this.counterChance = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 104:
         this.playAnimation("skill_3", 1, new AreaSkillListener(this, skill));
         break;
      case 105:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         for(int index = 0; index < this.skills.length; ++index) {
            if(this.skills[index] != null && this.skills[index].getType() == skill.getType()) {
               if(this.skillEntityB == null) {
                  this.skillEntityB = VisualEffectManager.getInstance().spawnEntityEffect(this, "skill_15", this.getCenterX(), this.getCenterY());
               }

               TargetFollowerSprite effect = this.skillEntityB;
               effect.setZIndexBatched(-1000, true);
               effect.setColor(1.0F, 0.7F, 0.0F);
               effect.setTarget(this);
               int loops = (int)Math.ceil(skill.getDuration() / (effect.getFrameCount("active") / effect.getFrameRate()));
               effect.playAnimation("active", loops, new ReleaseActionListener(this, effect));
               VisualEffectManager.getInstance()
                     .sendComplexEffectAt(-1000, "skill_15", "active", effect.getX(), effect.getY(), effect.getScaleX(), effect.getZIndex(),
                     loops, effect.isFlippedHorizontal());
               // For example strength 80 and a scaled base of 150 give 120.
               this.skillDamage = Math.round(((HeroInfo)this.data2).getStrength() * skill.scaledBaseA(this.data2.getCurrent()) / 100.0F);
               this.castTimers[index] = skill.getDuration();
               break;
            }
         }

         break;
      case 106:
         this.critBonus = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 107:
         this.playAnimation("skill_2", 0, new LeapSkillListener(this, skill));
         break;
      case 120:
         this.playAnimation("skill_1", 1, new AreaStrikeListener(this, skill));
         break;
      case 121:
         this.playAnimation("skill_2", 0, new WaveStrikeListener(this, skill));
         break;
      case 122:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         for(; slot < this.skills.length; ++slot) {
            if(this.skills[slot] != null && this.skills[slot].getType() == skill.getType()) {
               this.skillActive = true;
               this.tempBonus = skill.scaledLimit(this.data2.getCurrent());
               float frameRate = this.getBaseFrameRate();
               this.setFrameRate(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
               this.castTimers[slot] = skill.getDuration();
               break;
            }
         }

         break;
      case 123:
         this.statusPower = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 124:
         this.playAnimation("skill_1", 0, new ProjectileSkillListener(this, skill));
         break;
      case 130:
         this.blockChance = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 131:
         this.playAnimation("skill_1", 0, new ChargeHitListener(this, skill));
         break;
      case 201:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         for(; slot < this.skills.length; ++slot) {
            if(this.skills[slot] != null && this.skills[slot].getType() == skill.getType()) {
               this.rangedTimer = skill.scaledBaseA(this.data2.getCurrent());
               this.rangedBonus = skill.scaledLimit(this.data2.getCurrent());
               this.castTimers[slot] = skill.getDuration();
               this.rangedFromSkill = true;
               break;
            }
         }

         break;
      case 203:
         this.healBonus = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 204:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         for(; slot < this.skills.length; ++slot) {
            if(this.skills[slot] != null && this.skills[slot].getType() == skill.getType()) {
               this.jumpCount = 1;
               this.triggerChance = skill.scaledLimit(this.data2.getCurrent());
               this.castTimers[slot] = skill.getDuration();
               break;
            }
         }

         break;
      case 205:
         this.stageFlag = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 206:
         this.playAnimation("skill_1", 0, new SweepStrikeListener(this, skill));
         break;
      case 207:
         this.setState(1);
         for(; slot < this.skills.length; ++slot) {
            if(this.skills[slot] != null && this.skills[slot].getType() == skill.getType()) {
               this.dashCount = 1;
               this.castTimers[slot] = skill.getDuration();
               this.triggerChance = skill.scaledLimit(this.data2.getCurrent());
               break;
            }
         }

         break;
      case 230:
         this.shieldPower = skill.scaledLimit(this.data2.getCurrent());
         break;
      case 231:
         this.setState(1);
         if(this.listener3 != null) {
            this.listener3.onSkillUsed(skill, this);
         }

         for(int index = 0; index < this.skills.length; ++index) {
            if(this.skills[index] != null && this.skills[index].getType() == skill.getType()) {
               if(this.skillEntityB == null) {
                  this.skillEntityB = VisualEffectManager.getInstance().spawnEntityEffect(this, "skill_15", this.getCenterX(), this.getCenterY());
               }

               TargetFollowerSprite effect = this.skillEntityB;
               effect.setZIndexBatched(-1000, true);
               effect.setColor(1.0F, 0.7F, 0.0F);
               effect.setTarget(this);
               int loops = (int)Math.ceil(skill.getDuration() / (effect.getFrameCount("active") / effect.getFrameRate()));
               effect.playAnimation("active", loops, new ClearTargetListener(this, effect));
               VisualEffectManager.getInstance()
                     .sendComplexEffectAt(-1000, "skill_15", "active", effect.getX(), effect.getY(), effect.getScaleX(), effect.getZIndex(),
                     loops, effect.isFlippedHorizontal());
               this.skillDamage = Math.round(((HeroInfo)this.data2).getStrength() * skill.scaledBaseA(this.data2.getCurrent()) / 100.0F);
               // Raises attackBonus by 40, slowing animation until applySkillEffect lowers it
               // again.
               this.attackBonus += 40;
               this.castTimers[index] = skill.getDuration();
               float frameRate = this.getBaseFrameRate();
               this.setFrameRate((((HeroInfo)this.data2).getSpeedBonus() / 100.0F + 1.0F) * frameRate / (this.attackBonus / 100.0F + 1.0F));
               if(this.getVelocityX() != 0.0F && this.getCurrentAnimationName().equals("walk")) {
                  // sign stays 1, so direction is +1 when flipped and -1 otherwise.
                  int direction = !this.isFlippedHorizontal() ? -1 : sign;
                  float velocity = this.data2.getMoveSpeed() * direction;
                  this.setVelocityX(((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity
                        / (this.attackBonus / 100.0F + 1.0F));
               }

               break;
            }
         }

         break;
      default:
         break;
      }
   }

   /**
    * Places the unit 100 px in from the left or right level edge on row 1, then resets the camera
    * to the level's leftmost view in both cases; that reset comes after setPosition, so it
    * replaces any follow done there.
    */
   public void setSpawnSide(boolean atLeft) {
      if(atLeft) {
         this.setPosition(100.0F, WaveSpawner.ROW_Y_POSITIONS[1]);
         RGame.getCamera().setCenter(RGame.cameraWidth * 0.5F, RGame.cameraHeight * 0.5F);
         if(this.listener3 != null) {
            this.listener3.onCameraMoved();
         }
      } else {
         this.setPosition(ScreenConfig.getLevelWidth() - 100.0F, WaveSpawner.ROW_Y_POSITIONS[1]);
         RGame.getCamera().setCenter(RGame.cameraWidth * 0.5F, RGame.cameraHeight * 0.5F);
         if(this.listener3 != null) {
            this.listener3.onCameraMoved();
         }
      }
   }

   /**
    * Returns true when the hit should be resolved here. In a network session (connectionMode not
    * 0) with controlMode 0 it sends the hit with this unit as -1000 and the attacker as -1000 for
    * a CombatUnit or its networkId otherwise, and returns false.
    */
   @Override
   public boolean tryHit(Combatant attacker, int damage, float stunTime, boolean forceFlinch) {
      boolean handledLocally = true;
      if(GameSettings.connectionMode != 0 && this.controlMode == 0) {
         int attackerId;
         if(attacker instanceof CombatUnit) {
            attackerId = -1000;
         } else {
            attackerId = ((EnemyAI)attacker).networkId;
         }

         if(GameSettings.connectionMode == -1) {
            StatusMessage message = (StatusMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_17.shortValue());
            message.update(-1000, attackerId, damage, stunTime, forceFlinch);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            StateMessage message = (StateMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_17.shortValue());
            message.setValues(-1000, attackerId, damage, stunTime, forceFlinch);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }

         handledLocally = false;
      }

      return handledLocally;
   }

   @Override
   public void updateAttack(float delta) {
   }

   public void setUnitId(int unitId) {
      this.unitId = unitId;
   }

   /**
    * Clears the cooldown of the first slot whose skill type matches.
    */
   public void resetSkillCooldown(ActiveSkill skill) {
      for(int index = 0; index < this.skills.length; ++index) {
         ActiveSkill current = (ActiveSkill)this.skills[index];
         if(current != null && current.getType() == skill.getType()) {
            this.cooldowns[index] = 0.0F;
            break;
         }
      }
   }

   /**
    * Performs one basic attack; skipped when the target is a CombatUnit locked by a dash.
    */
   @Override
   public void stop() {
      if(!(this.target instanceof CombatUnit) || !((CombatUnit)this.target).isLockedState()) {
         if(this.rangedTimer > 0) {
            if(this.rangedFromSkill) {
               this.tintChildren(0.6F, 1.0F, 0.6F);
            } else {
               this.tintChildren(1.0F, 0.4F, 0.0F);
            }
         }

         // Crit chance merges two independent chances: 10 and critBonus 20 give (10000 − 90 × 80)
         // / 100 = 28 percent, and a crit adds base attack as extra damage.
         int critChance = (10000 - (100 - this.data2.getCritChance()) * (100 - this.critBonus)) / 100;
         int critDamage;
         if(critChance > 0) {
            if(MathUtils.random(0, 99) < critChance) {
               critDamage = this.data2.getAttack();
            } else {
               critDamage = 0;
            }
         } else {
            critDamage = 0;
         }

         this.faceTarget();
         // hitFrame goes to AttackListener; it is 12 only for crits of types 1, 2, 7 and 108, and
         // 9 otherwise.
         int hitFrame = 9;
         int variant = MathUtils.random(0, 1);
         String animation = "attack_1";
         switch(this.data2.getTypeId()) {
         // Type 106 uses attack_2 within 200 px of its target and attack_1 farther away, with no
         // crit variant.
         case 106:
            if(Math.abs(this.getCenterX() - this.target.getCenterX()) < 200.0F) {
               animation = "attack_2";
            }
            break;
         default:
            // Other types take attack_2 half the time, replaced by attack_3 on a crit when that
            // animation exists.
            if(variant == 0) {
               animation = "attack_2";
            }

            if(critDamage > 0) {
               if(this.hasAnimation("attack_3")) {
                  animation = "attack_3";
               }

               if(this.data2.getTypeId() != 1 && this.data2.getTypeId() != 2 && this.data2.getTypeId() != 108 && this.data2.getTypeId() != 7) {
                  break;
               }

               hitFrame = 12;
            }
            break;
         }

         this.playAnimation(animation, 0, new AttackListener(this, hitFrame, critDamage));
         this.sendLabel(this.unitId, animation, 0);
      }
   }

   @Override
   public void moveBy(float delta) {
   }

   public void setControlMode(int controlMode) {
      this.controlMode = controlMode;
   }

   /**
    * Mirrors the skill animation label for types whose useSkill case plays it; loop counts match
    * the local calls, 1 for types 104 and 120 and 0 for the rest.
    */
   @Override
   public void onAttach(ActiveSkill skill) {
      switch(skill.getType()) {
      case 1:
         this.sendLabel(-1000, "skill_1", 0);
         break;
      case 5:
         this.sendLabel(-1000, "skill_1", 0);
         break;
      case 101:
         this.sendLabel(-1000, "skill_1", 0);
         break;
      case 104:
         this.sendLabel(-1000, "skill_3", 1);
         break;
      case 107:
         this.sendLabel(-1000, "skill_2", 0);
         break;
      case 120:
         this.sendLabel(-1000, "skill_1", 1);
         break;
      case 121:
         this.sendLabel(-1000, "skill_2", 0);
         break;
      case 206:
         this.sendLabel(-1000, "skill_1", 0);
         break;
      default:
         break;
      }
   }

   @Override
   public void faceLeft() {
      this.setFacing(true);
   }

   /**
    * true flips the sprite; throughout this class a flipped unit faces and moves toward larger x.
    */
   public void setFacing(boolean right) {
      this.setFlippedHorizontal(right);
   }

   /**
    * Every rate change is mirrored to peers.
    */
   @Override
   public void setFrameRate(float frameRate) {
      super.setFrameRate(frameRate);
      this.sendFloat(-1000, frameRate);
   }

   @Override
   public void setHealth(int amount) {
      super.setHealth(amount);
      if(this.listener3 != null) {
         this.listener3.onHealthChanged(this.health, this.data2.getMaxHealth(), this.isFacingLeft());
      }
   }

   @Override
   public void faceRight() {
      this.setFacing(false);
   }

   /**
    * Scales the velocity by the speed formula before applying it; 100 with speed bonus 10,
    * tempBonus 0 and attackBonus 40 gives 100 × 1.1 / 1.4 ≈ 78.6, which is also what peers
    * receive.
    */
   @Override
   public void setVelocity(float velocity) {
      float adjusted = ((((HeroInfo)this.data2).getSpeedBonus() + this.tempBonus) / 100.0F + 1.0F) * velocity / (this.attackBonus / 100.0F + 1.0F);
      super.setVelocity(adjusted);
      this.sendPosition(-1000, adjusted);
   }

   /**
    * Sets health directly rather than through super.setHealth, then updates the listener and the
    * health bar.
    */
   public void setHealth2(int health) {
      this.health = health;
      if(this.listener3 != null) {
         this.listener3.onHealthChanged(this.health, this.data2.getMaxHealth(), this.isFacingLeft());
      }

      if(this.healthBar != null) {
         this.healthBar.setFill(this.health * 1.0F / (this.data2.getMaxHealth() * 1.0F));
      }
   }

   /**
    * Equal x leaves facing unchanged and sends nothing.
    */
   @Override
   public void faceTarget() {
      if(this.target != null) {
         float offset = this.target.getCenterX() - this.getCenterX();
         if(offset < 0.0F) {
            this.faceRight();
            this.sendBoolean(this.unitId, false);
         } else if(offset > 0.0F) {
            this.faceLeft();
            this.sendBoolean(this.unitId, true);
         }
      }
   }

   @Override
   public void onReset(int value) {
   }

   /**
    * Nearest enemy by horizontal distance from mX to its centre; enemies 10000 px or more away are
    * ignored, and null comes back when none qualify.
    */
   @Override
   public BaseUnit getTarget() {
      BaseUnit nearest = null;
      float nearestDistance = 10000.0F;
      if(this.facingLeft) {
         Array enemies = HealthBarManager.getInstance().collectNegativeWithSecondary();
         for(int index = 0; index < enemies.size; ++index) {
            BaseUnit enemy = (BaseUnit)enemies.get(index);
            float distance = UiUtils.distance(enemy.getCenterX(), this.mX);
            if(distance < nearestDistance) {
               nearest = enemy;
               nearestDistance = distance;
            }
         }

         return nearest;
      }

      Array enemies = HealthBarManager.getInstance().collectAllPositiveTargets();
      for(int index = 0; index < enemies.size; ++index) {
         BaseUnit enemy = (BaseUnit)enemies.get(index);
         float distance = Math.abs(((BaseUnit)enemies.get(index)).getCenterX() - this.mX);
         if(distance < nearestDistance) {
            nearest = enemy;
            nearestDistance = distance;
         }
      }

      return nearest;
   }

   /**
    * Needs both a nonzero controlMode and a network session, picks the channel by connectionMode
    * and sends true and 1 whatever count is passed.
    */
   @Override
   public void sendCountedToggle(int count) {
      if(this.controlMode != 0 && GameSettings.connectionMode != 0) {
         if(GameSettings.connectionMode == -1) {
            CountedToggleMessage message = (CountedToggleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_14.shortValue());
            message.update(-1000, true, 1);

            try {
               ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         } else {
            ToggleMessage message = (ToggleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_14.shortValue());
            message.setValues(-1000, true, 1);

            try {
               Registry.getInstance().sendBroadcastServerMessage(message);
            } catch (IOException e) {
               e.printStackTrace();
            }

            MessagePool.getInstance().recycle(message);
         }
      }
   }

   /**
    * Defeat sequence: mirrors it, halts, enters state 3, in which applyEffect only halves damage,
    * plays defeat with endless loops, notifies listener2 and ends any stun effect.
    */
   @Override
   public void resetAnimation() {
      this.sendCountedToggle(1);
      this.stopMoving();
      this.setState(3);
      this.playAnimation("defeat", -1, new AttackSoundListener(this));
      if(this.listener2 != null) {
         this.listener2.onEvent(this);
      }

      if(this.stunTimer > 0.0F) {
         this.stopEffect(0, -1000);
      }
   }

   public int getUnitId() {
      return this.unitId;
   }

   public boolean isBossUnit() {
      return this.isBoss;
   }

   public int getStageFlag() {
      return this.stageFlag;
   }

   /**
    * The camera centre sits 125 px to one side of x, set by connectionMode, clamped between half a
    * view and level width minus half a view; with view 800 and level 2000, x 300 gives 425, x 100
    * gives 400 and x 1800 gives 1600.
    */
   @Override
   public void setPosition(float x, float y) {
      super.setPosition(x, y);
      if(this.facingLeft && this.autoTarget) {
         // keep the camera following this unit, clamped to the world
         Camera camera = RGame.getCamera();
         float minCenter = RGame.cameraWidth * 0.5F;
         float maxCenter = ScreenConfig.getLevelWidth() - RGame.cameraWidth * 0.5F;
         this.getX();
         float centerX;
         if(GameSettings.connectionMode == -1) {
            centerX = this.getX() - 125.0F;
         } else {
            centerX = this.getX() + 125.0F;
         }

         if(!(centerX < minCenter)) {
            minCenter = centerX;
         }

         camera.setCenter(!(minCenter > maxCenter) ? minCenter : maxCenter, RGame.cameraHeight * 0.5F);
         if(this.listener3 != null) {
            this.listener3.onCameraMoved();
         }
      }
   }

   /**
    * For example an interval of 1.5 s, defenseBonus 20 and attackSpeedBonus 50 give 1.5 × 1.2 /
    * 1.5 = 1.2 s.
    */
   public float getRushDelay() {
      return this.skillActive ? 0.0F : this.data2.getAttackInterval() * (this.defenseBonus / 100.0F + 1.0F) / (this.attackSpeedBonus / 100.0F + 1.0F);
   }

   public boolean isLockedState() {
      return this.isLocked;
   }

   public boolean isBashing() {
      return this.stunTimer > 0.0F;
   }

   /**
    * Random pick among the enemies and the secondary target that isNear accepts; null when none
    * are near.
    */
   public BaseUnit findBestTarget() {
      Array reachable = new Array<>();
      Array enemies = HealthBarManager.getInstance().collectNegativeWithSecondary();
      for(int index = 0; index < enemies.size; ++index) {
         BaseUnit enemy = (BaseUnit)enemies.get(index);
         if(this.isNear((Combatant)enemy)) {
            reachable.add(enemy);
         }
      }

      CombatUnit opponent = HealthBarManager.getInstance().getSecondaryTarget();
      if(this.isNear((Combatant)opponent)) {
         reachable.add(opponent);
      }

      int size = reachable.size;
      BaseUnit chosen;
      if(size > 0) {
         --size;
         chosen = (BaseUnit)reachable.get(MathUtils.random(0, size));
      } else {
         chosen = null;
      }

      return chosen;
   }

   /**
    * Works only in state 1, so a move request during a skill, a strike or defeat is ignored.
    */
   public void moveLeft() {
      if(this.state == 1) {
         this.setVelocity((float)-this.data2.getMoveSpeed());
      }
   }

   public void moveRight() {
      if(this.state == 1) {
         this.setVelocity((float)this.data2.getMoveSpeed());
      }
   }

   @Override
   public boolean canUseAbility() {
      return true;
   }

   /**
    * Callbacks for the screen that shows this unit: drop reward positions, camera moves, health,
    * hits and skill use.
    */
   public interface Listener {
      Point mapToScreen(int amount);

      void onCameraMoved();

      void onHealthChanged(float health, float maxHealth, boolean facingLeft);

      void onUnitHit(CombatUnit unit);

      void onSkillPlayed(ActiveSkill skill);

      void onSkillUsed(ActiveSkill skill, CombatUnit unit);
   }
}
