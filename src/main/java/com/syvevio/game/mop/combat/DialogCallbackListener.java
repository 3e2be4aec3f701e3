/*
 * At the end of the animation it listens to, it releases the follower entity through
 * VisualEffectManager. Then, if the owner has listener3 set, it passes the skill and the owner to
 * onSkillUsed. Unlike ClearDialogListener, it leaves the owner's skillEntityA untouched.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup.AnimationListener;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

class DialogCallbackListener implements AnimationListener {
	private final TargetFollowerSprite follower;
	private final ActiveSkill skill;
	final CombatUnit owner;

	DialogCallbackListener(CombatUnit unit, TargetFollowerSprite entity, ActiveSkill theSkill) {
		this.owner = unit;
		this.follower = entity;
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
		VisualEffectManager.getInstance().releaseEntity(follower);
		if (owner.listener3 != null)
			owner.listener3.onSkillUsed(skill, owner);
	}
}
