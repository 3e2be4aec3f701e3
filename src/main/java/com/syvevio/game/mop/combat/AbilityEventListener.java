/*
 * Runs a skill animation for a CombatUnit by frame index. Frame 12 starts the skill's visual
 * through SkillEffects at the owner's centre. Frame 14 passes one computed amount to applyEffect
 * on each unit found in a horizontal strip in front of the owner. Frames 12, 15 and 18 play a
 * sound. When the animation ends, the owner goes back to STATE_WALK, and listener3, if set, is
 * told the skill was used.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup.AnimationListener;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

class AbilityEventListener implements AnimationListener {
	private final ActiveSkill skill;
	final CombatUnit owner;

	AbilityEventListener(final CombatUnit unit, final ActiveSkill theSkill) {
		this.owner = unit;
		this.skill = theSkill;
	}
	
	@Override
	public void onAnimationStart(AnimatedSpriteGroup sprite) {	
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int index) {
		if (index == 12) {
			SkillEffects.getInstance().playSkill(skill, owner, owner.getCenterX(), owner.getCenterY());
		}
		if (index == 14) {
			float left, right;
			// The strip reaches 1.5 times the range out from the centre. With centre 100 and range
			// 40 it spans 100 to 160 when flipped to face right, and 40 to 100 otherwise.
			if (owner.isFacingRight()) {
				left = owner.getCenterX();
				right = owner.getCenterX() + 1.5f*owner.getRange();
			} else {
				right = owner.getCenterX();
				left = owner.getCenterX() - 1.5f*owner.getRange();
			}
			final Array<BaseUnit> heroes;
			// The side searched is picked by the facingLeft field, which is set apart from the
			// flip used for the strip above.
			if (owner.facingLeft) {
				heroes = HealthBarManager.getInstance().collectSecondaryInRange(left, right);
			} else {
				heroes = HealthBarManager.getInstance().collectActiveInRange(left, right);
			}

			final int totalDamage = owner.data2.getLuck() + skill.scaledBaseA(owner.data2.getCurrent());
			for (int i = 0, size = heroes.size; i < size; i++) {
				heroes.get(i).applyEffect(owner, totalDamage, 0.0f, true, true);
				// random(0, 99) includes both ends, so 20 of its 100 values pass and about one hit
				// in five plays the sound.
				if (MathUtils.random(0, 99) < 20)
					SoundManager.playSound(29);
			}
		} 
		if (index == 12 || index == 15 || index == 18) {
			SoundManager.playSound(10);
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		owner.setState(BaseUnit.STATE_WALK);
		if (owner.listener3 != null)
			owner.listener3.onSkillUsed(skill, owner);
	}
}
