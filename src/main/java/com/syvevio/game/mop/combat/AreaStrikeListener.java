/*
 * Turns frames of the owner's animation into an area strike in front of it: frame 5 plays the
 * caster skill's effect at the owner's centre, frame 9 deals the hit, and frames 6, 8 and 10 each
 * play a sound. On the last frame the owner is put in state 1, and listener3, when set, is told
 * the skill was used.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

/** Animation listener for area-of-effect strike skills. */
class AreaStrikeListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning combat unit. */
	final CombatUnit owner;

	/** The skill being cast. */
	private final ActiveSkill caster;

	AreaStrikeListener(CombatUnit owner, ActiveSkill caster) {
		this.owner = owner;
		this.caster = caster;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup animatedSprite,
			int frameIndex) {
		if (frameIndex == 5)
			SkillEffects.getInstance().playSkill(caster, owner,
					owner.getCenterX(), owner.getCenterY());
		if (frameIndex == 9) {
			// Computed once per strike as luck plus scaledBaseA of data2's current value, so every
			// target takes the same amount.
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
				// The reach is the range times 1.5, rounded: a range of 100 gives 150, and 33
				// gives 50.
				if (owner.isAheadWithin(owner.isFacingLeft(), mob, Math.round(owner.getRange() * 1.5f))) {
					mob.applyEffect(owner, damage, 0f, true, true);
					if (MathUtils.random(0, 99) < 50)
						SoundManager.playSound(30);
				}
			}
		}
		if (frameIndex == 6 || frameIndex == 8 || frameIndex == 10)
			SoundManager.playSound(3);
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		owner.setState(1);
		if (owner.listener3 != null)
			owner.listener3.onSkillUsed(caster, owner);
	}

}
