/*
 * Deals a frontal area hit in time with the owner's animation. Frame 13 plays a sound, frame 17
 * plays the caster skill's effect at the owner's centre, and frame 20 hits each unit ahead of the
 * owner within 1.5 times its range, skipping units in state 3. The end sets state 1 and tells
 * listener3, if set.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

/** Animation listener that deals area damage for charge-hit skills. */
class ChargeHitListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning combat unit. */
	final CombatUnit owner;

	/** The skill being cast. */
	private final ActiveSkill caster;

	ChargeHitListener(CombatUnit owner, ActiveSkill caster) {
		this.owner = owner;
		this.caster = caster;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup animatedSprite,
			int frameIndex) {
		if (frameIndex == 13)
			SoundManager.playSound(33);
		if (frameIndex == 17)
			SkillEffects.getInstance().playSkill(caster, owner,
					owner.getCenterX(), owner.getCenterY());
		if (frameIndex == 20) {
			// One value for all targets: luck 5 plus a scaled 40 gives 45.
			int damage = owner.data2.getLuck()
					+ caster.scaledBaseA(owner.data2.getCurrent());
			Array<BaseUnit> mobs;
			if (owner.facingLeft)
				mobs = HealthBarManager.getInstance()
						.collectNegativeWithSecondary();
			else
				mobs = HealthBarManager.getInstance().collectAllPositiveTargets();
			for (int i = 0; i < mobs.size; i++) {
				Combatant mob = mobs.get(i);
				if (mob.isInState(3))
					continue;
				if (owner.isAheadWithin(owner.isFacingLeft(), mob, Math.round(owner.getRange() * 1.5f))) {
					// The extra argument is 80 when facing left and -80 otherwise; it is passed
					// with each hit.
					if (owner.isFacingLeft())
						mob.applyEffect(owner, damage, 0f, true, true, 80);
					else
						mob.applyEffect(owner, damage, 0f, true, true, -80);
				}
			}
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		owner.setState(1);
		if (owner.listener3 != null)
			owner.listener3.onSkillUsed(caster, owner);
	}

}
