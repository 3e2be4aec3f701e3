/*
 * Plays one blast on the owner's current target, then either chains another attack or sends the
 * owner back. Starting the animation locks the owner. On frame 9 a pooled explosion sprite is
 * placed at the target and sent on to VisualEffectManager, the damage is applied and owner.target
 * is cleared. At the end the lock is lifted; while rushCount is above zero tryRangedAttack runs,
 * and otherwise the owner returns to its saved spot in state 1.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.GameConstants;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

/** Animation listener for the blast action. */
class BlastSkillListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning combat unit. */
	final CombatUnit owner;

	/** Damage to deal when the blast hits. */
	private final int damage;

	BlastSkillListener(CombatUnit owner, int damage) {
		this.owner = owner;
		this.damage = damage;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
		owner.isLocked = true;
		SoundManager.playSound(8);
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup animatedSprite,
			int frameIndex) {
		if (frameIndex == 9) {
			SoundManager.playSound(2);
			TargetFollowerSprite effect = VisualEffectManager.getInstance()
					.obtainEntity();
			effect.setData(ConfigManager.getConfig("gfx/skill_explosion.json"),
					GameConstants.texturePackLibrary);
			// owner.target has to be set by frame 9, since it is read here before the hit.
			effect.setPosition(owner.target.getCenterX(), owner.target.getCenterY() - 75f);
			effect.setZIndexBatched(Math.round(RGame.cameraHeight), true);
			// Half the time the sprite is mirrored horizontally; otherwise a second coin flip
			// decides a vertical mirror.
			boolean flipH = MathUtils.randomBoolean();
			if (flipH)
				effect.setFlippedHorizontal(flipH);
			else
				effect.setFlippedVertical(MathUtils.randomBoolean());
			effect.setScale(2f);
			effect.playAnimation("active", 0, new BlastEffectEndListener(
					this, effect));
			VisualEffectManager.getInstance().sendComplexEffect(
					"skill_explosion", "active", owner.target.getCenterX(),
					owner.target.getCenterY() - 75f, 2f, effect.getZIndex(), 0,
					effect.isFlippedHorizontal());
			owner.target.applyEffect(owner, damage, 0f, true, true);
			// Dropped right after the hit, so nothing after frame 9 sees the old target.
			owner.target = null;
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		owner.isLocked = false;
		// more targets left: attack again
		if (owner.rushCount > 0)
			owner.tryRangedAttack();
		// otherwise return to the saved position
		else {
			SkillEffects.getInstance().playSkill(
					ActiveSkill.SKILL_WIND_WALK_7, owner,
					owner.getCenterX(), owner.getCenterY());
			owner.moveTo(owner.savedX, owner.savedY, true);
			owner.setFacing(owner.savedFacing);
			owner.setVelocity(0f);
			// Z-index follows the saved y, rounded: a savedY of 412.6 gives 413.
			owner.setZIndex(Math.round(owner.savedY));
			owner.getSpritePool().reset();
			owner.autoTarget = true;
			owner.setState(1);
		}
	}

}
