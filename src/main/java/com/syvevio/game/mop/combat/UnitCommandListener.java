/*
 * Holds a skill back until an animation finishes. When the animation it listens to ends, it calls
 * useSkill on the owner with the stored skill; start and frame events are ignored.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup.AnimationListener;

class UnitCommandListener implements AnimationListener {
	private final ActiveSkill skill;
	final CombatUnit owner;

	UnitCommandListener(final CombatUnit unit, final ActiveSkill theSkill) {
		this.owner = unit;
		this.skill = theSkill;
	}
	
	@Override
	public void onAnimationStart(AnimatedSpriteGroup sprite) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int index) {
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		owner.useSkill(skill);
	}
}
