/*
 * Sends out a wave of delayed hits from one animation frame. Only frame 7 acts: it plays a sound
 * and the skill effect and collects units in a 600-unit span beside the owner. For each unit it
 * registers on the owner a DelayModifier whose WaveExplosionListener hits that unit with one
 * shared damage value. The end sets state 1 and notifies listener3 if set.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;

import org.andengine.entity.modifier.DelayModifier;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

/** Animation listener that schedules delayed wave-strike hits on targets in range. */
class WaveStrikeListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning combat unit. */
	final CombatUnit owner;

	/** The skill being cast. */
	private final ActiveSkill caster;

	WaveStrikeListener(CombatUnit owner, ActiveSkill caster) {
		this.owner = owner;
		this.caster = caster;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup animatedSprite,
			int frameIndex) {
		if (frameIndex != 7)
			return;
		SoundManager.playSound(35);
		SkillEffects.getInstance().playSkill(caster, owner,
				owner.getCenterX(), owner.getCenterY());
		float x;
		float offset;
		int direction;
		// Facing left spans the centre to the centre plus 600, with drift 80; otherwise the span
		// runs from the centre minus 600 to the centre, with drift -80. At centre 1000 that is
		// 1000 to 1600, or 400 to 1000.
		if (owner.isFacingLeft()) {
			x = owner.getCenterX();
			offset = x + 600f;
			direction = 80;
		} else {
			offset = owner.getCenterX();
			x = offset - 600f;
			direction = -80;
		}
		int power = owner.data2.getLuck();
		int damage = caster.scaledBaseA(owner.data2.getCurrent())
				+ power;
		Array<? extends BaseUnit> targets;
		if (owner.facingLeft)
			targets = HealthBarManager.getInstance().collectSecondaryInRange(
					x, offset);
		else
			targets = HealthBarManager.getInstance().collectActiveInRange(x,
					offset);
		int total = targets.size;
		for (int i = 0; i < total; i++) {
			BaseUnit mob = targets.get(i);
			// hits land later the farther the target is
			float delay = Math.abs(mob.getCenterX() - owner.getCenterX())
					/ 2000f;
			// The timers run on the owner; a unit 300 away is hit after 0.15 s.
			owner.registerEntityModifier(new DelayModifier(delay,
					new WaveExplosionListener(this, mob, damage, direction)));
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		owner.setState(1);
		if (owner.listener3 != null)
			owner.listener3.onSkillUsed(caster, owner);
	}

}
