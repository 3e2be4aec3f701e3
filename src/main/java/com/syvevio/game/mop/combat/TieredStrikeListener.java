/*
 * Times a leaping strike to the owner's animation and then hits units in three widening spans
 * centred on the owner. Damage always comes from SKILL_SAVAGE_POUNCE_207 plus luck. Each wider
 * span gets a smaller share of the damage and a smaller random float passed to applyEffect, and
 * units in state 3 are skipped. The end sets state 1 and clears isLocked.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

/** Animation listener for a leaping strike whose damage falls off in three distance bands. */
class TieredStrikeListener implements AnimatedSpriteGroup.AnimationListener {

	/** Strike strength for the launch velocity. */
	final CombatUnit owner;

	/** Strike strength for the launch velocity. */
	private final float strength;

	TieredStrikeListener(CombatUnit owner, float strength) {
		this.owner = owner;
		this.strength = strength;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup animatedSprite,
			int frameIndex) {
		// Frame 4 launches with strength as the horizontal speed. Frame 19 stops the owner and
		// repeats the -900 sendPosition with 0 in place of strength. Hits land on frame 20.
		if (frameIndex == 4) {
			owner.setVelocityX(strength);
			owner.sendPosition(-900, strength);
			SoundManager.playSound(38);
		}
		if (frameIndex == 11)
			SoundManager.playSound(33);
		if (frameIndex == 19) {
			owner.stopMoving();
			owner.sendPosition(-900, 0f);
			SoundManager.playSound(37);
		}
		if (frameIndex == 20) {
			SkillEffects.getInstance().playSkill(
					ActiveSkill.SKILL_SAVAGE_POUNCE_207, owner,
					owner.getCenterX(), owner.getCenterY());
			int damage = owner.data2.getLuck()
					+ ActiveSkill.SKILL_SAVAGE_POUNCE_207.scaledBaseA(owner.data2
							.getCurrent());
			Array<BaseUnit> mobs;
			// Facing only picks which collection is scanned; the spans reach both sides of the
			// owner.
			if (owner.facingLeft)
				mobs = HealthBarManager.getInstance()
						.collectNegativeWithSecondary();
			else
				mobs = HealthBarManager.getInstance().collectAllPositiveTargets();
			for (int i = 0; i < mobs.size; i++) {
				Combatant mob = mobs.get(i);
				if (mob.isInState(3))
					continue;
				// Spans are tried nearest first and the first match wins, so a unit is hit once at
				// most. With centre 1000, range 100 and damage 45: 900 to 1100 takes 45 with 3 to
				// 6, 800 to 1200 takes 22 with 2 to 4, 700 to 1300 takes 15 with 1 to 2, and
				// anything beyond takes nothing.
				if (owner.isBetween(mob,
						owner.getCenterX() - owner.getRange(),
						owner.getCenterX() + owner.getRange()))
					mob.applyEffect(owner, damage,
							MathUtils.random(3f, 6f), true, true);
				else if (owner.isBetween(mob, owner.getCenterX() - owner
						.getRange() * 2, owner.getCenterX()
						+ owner.getRange() * 2))
					mob.applyEffect(owner, damage / 2,
							MathUtils.random(2f, 4f), true, true);
				else if (owner.isBetween(mob, owner.getCenterX() - owner
						.getRange() * 3, owner.getCenterX()
						+ owner.getRange() * 3))
					mob.applyEffect(owner, damage / 3,
							MathUtils.random(1f, 2f), true, true);
			}
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		owner.setState(1);
		owner.isLocked = false;
	}

}
