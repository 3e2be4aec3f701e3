/*
 * Turns a sweep animation into staggered hits. Frame 5 plays the skill effect, collects units in a
 * 500-unit span beside the owner and gives each a DelayModifier whose SweepExplosionListener lands
 * the hit later; the owner is then made invisible and locked. Frame 13 fades it back in over 0.2
 * seconds and unlocks it, and the end sets state 1 and notifies listener3 if set.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

/** Animation listener that spawns delayed explosions for a sweep strike. */
class SweepStrikeListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning combat unit. */
	final CombatUnit owner;

	/** The skill being cast. */
	private final ActiveSkill caster;

	SweepStrikeListener(CombatUnit owner, ActiveSkill caster) {
		this.owner = owner;
		this.caster = caster;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
		SoundManager.playSound(35);
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup animatedSprite,
			int frameIndex) {
		if (frameIndex == 5) {
			SkillEffects.getInstance().playSkill(caster, owner,
					owner.getCenterX(), owner.getCenterY());
			float x;
			float offset;
			int direction;
			// Facing left gives the span from the centre to the centre plus 500, with drift 80;
			// otherwise the span runs from the centre minus 500 to the centre, with drift -80. At
			// centre 1000 that is 1000 to 1500, or 500 to 1000.
			if (owner.isFacingLeft()) {
				x = owner.getCenterX();
				offset = x + 500f;
				direction = 80;
			} else {
				offset = owner.getCenterX();
				x = offset - 500f;
				direction = -80;
			}
			int power = owner.data2.getLuck();
			int damage = caster.scaledBaseA(owner.data2.getCurrent())
					+ power;
			Array<? extends BaseUnit> targets;
			if (owner.facingLeft)
				targets = HealthBarManager.getInstance()
						.collectSecondaryInRange(x, offset);
			else
				targets = HealthBarManager.getInstance()
						.collectActiveInRange(x, offset);
			int total = targets.size;
			for (int i = 0; i < total; i++) {
				BaseUnit mob = targets.get(i);
				// At 2000 units per second, a unit 500 away is hit after 0.25 s, and a unit at the
				// owner's x is hit at once.
				float delay = Math.abs(mob.getCenterX() - owner
						.getCenterX()) / 2000f;
				mob.registerEntityModifier(new DelayModifier(delay,
						new SweepExplosionListener(this, mob, damage,
								direction)));
			}
			owner.setAlpha(0f);
			owner.isLocked = true;
		}
		// fade back in
		if (frameIndex == 13) {
			owner.registerEntityModifier(new AlphaModifier(0.20f, 0f, 1f));
			owner.isLocked = false;
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		owner.setState(1);
		if (owner.listener3 != null)
			owner.listener3.onSkillUsed(caster, owner);
	}

}
