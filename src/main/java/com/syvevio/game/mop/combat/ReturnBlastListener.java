/*
 * Strikes owner.target once and then always puts the owner back. The start locks the owner and
 * plays a sound. Frame 9 places a pooled, randomly mirrored explosion at the target, sends it on
 * through sendComplexEffect, applies the damage and clears the target. At the end a shadowstep
 * effect plays at the owner, which is then moved to savedX and savedY, turned to savedFacing,
 * stopped, reset to state 1 with autoTarget on, and unlocked.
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

/** Animation listener that strikes the target, then returns the owner to its saved position. */
class ReturnBlastListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning combat unit. */
	final CombatUnit owner;

	/** Damage dealt to the target's HP on hit. */
	private final int damage;

	ReturnBlastListener(CombatUnit owner, int damage) {
		this.owner = owner;
		this.damage = damage;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
		owner.isLocked = true;
		SoundManager.playSound(39);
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
			// owner.target must be set when frame 9 arrives, as it is read here and nulled after
			// the hit.
			effect.setPosition(owner.target.getCenterX(), owner.target.getCenterY() - 75f);
			effect.setZIndexBatched(Math.round(RGame.cameraHeight), true);
			boolean flipH = MathUtils.randomBoolean();
			if (flipH)
				effect.setFlippedHorizontal(flipH);
			else
				effect.setFlippedVertical(MathUtils.randomBoolean());
			effect.setScale(2f);
			effect.playAnimation("active", 0, new ReturnBlastEffectEndListener(
					this, effect));
			VisualEffectManager.getInstance().sendComplexEffect(
					"skill_explosion", "active", owner.target.getCenterX(),
					owner.target.getCenterY() - 75f, 2f, effect.getZIndex(), 0,
					effect.isFlippedHorizontal());
			owner.target.applyEffect(owner, damage, 0f, true, true);
			owner.target = null;
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		SkillEffects.getInstance().playSkill(
				ActiveSkill.SKILL_SHADOWSTEP_204, owner,
				owner.getCenterX(), owner.getCenterY());
		owner.moveTo(owner.savedX, owner.savedY, true);
		owner.setFacing(owner.savedFacing);
		owner.setVelocity(0f);
		// Z-index follows the saved y, rounded: 412.6 gives 413.
		owner.setZIndex(Math.round(owner.savedY));
		owner.getSpritePool().reset();
		owner.setState(1);
		owner.autoTarget = true;
		// The lock from onAnimationStart is lifted only after position, state and targeting are
		// restored.
		owner.isLocked = false;
	}

}
