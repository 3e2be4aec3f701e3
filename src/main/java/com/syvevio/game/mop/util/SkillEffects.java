/*
 * Maps an active skill's numeric ID to a visual effect played on a target unit. For each
 * recognised ID, playSkill spawns a sprite that follows the target at the given offset and, in
 * most cases, doubles its scale. It then starts the sprite's animation with a listener holding
 * this object and the sprite, and passes the resulting position, scale, z-index and flip to
 * sendComplexEffect. A lazily created shared instance is used, and a static flag alternates
 * between two animation variants for two of the skills.
 */
package com.syvevio.game.mop.util;

import com.syvevio.game.mop.combat.BaseUnit;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

public class SkillEffects {

	private static SkillEffects instance;
	/**
	 * Set through setListener; a fresh instance from resetInstance starts with it null.
	 */
	SkillEndListener listener;

	private SkillEffects() {
	}

	public static SkillEffects getInstance() {
		if(instance == null)
			instance = new SkillEffects();
		return instance;
	}

	/**
	 * Replaces the shared instance, dropping any listener, but leaves the static alternate flag as
	 * it was.
	 */
	public static SkillEffects resetInstance() {
		instance = new SkillEffects();
		return instance;
	}
	/**
	 * Static and shared by cases 104 and 120: starting false, the first such call plays active_2
	 * and the next active_1, whichever of the two skills is used.
	 */
	private static boolean alternate;

	public void playSkill(ActiveSkill skill, BaseUnit target, float ox, float oy) {
		switch (skill.getId()) {
		// Several IDs share one case, so IDs 1 and 21 show the same effect.
		case 1:
		case 21: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_03", ox, oy);
			sprite.setScale(2f);
			sprite.playAnimation("active", 0, new FinishDismissListener(this, sprite));
			// Sent after setScale so the reported scale includes the doubling set above.
			VisualEffectManager.getInstance().sendComplexEffect("skill_03", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 5: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_07", ox,
					oy);
			sprite.setScale(2f);
			sprite.playAnimation("active", 0, new SoundExitListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_07", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 7: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_06", ox,
					oy);
			sprite.setScale(2f);
			sprite.playAnimation("active", 0, new FadeDismissListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_06", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 101:
		case 124:
		case 125:
		case 131: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_09", ox,
					oy);
			sprite.setScale(2f);
			sprite.playAnimation("active", 0, new PauseDismissListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_09", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 104: {
			int animationId = 1;
			if (alternate)
				animationId = 1;
			else
				animationId = 2;

			// Toggling after the choice makes consecutive calls alternate variants.
			alternate = !alternate;

			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_04", ox,
					oy);
			// Unlike most cases this sets no scale, so the sprite keeps the scale it was spawned
			// with; cases 120 and 121 do the same.
			sprite.playAnimation("active_" + animationId, 0, new ResumeDismissListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_04", "active_" + animationId, sprite.getX(),
					sprite.getY(), sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 107: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_10", ox,
					oy);
			sprite.setScale(2f);
			sprite.playAnimation("active", 0, new SoundPromptListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_10", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 120: {

			int animationId = 1;
			if (alternate)
				animationId = 1;
			else
				animationId = 2;

			alternate = !alternate;

			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_05", ox,
					oy);
			sprite.playAnimation("active_" + animationId, 0, new ReloadDismissListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_05", "active_" + animationId, sprite.getX(),
					sprite.getY(), sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 121: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_08", ox,
					oy);
			sprite.playAnimation("active", 0, new QuitDismissListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_08", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 204: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_13", ox,
					oy);
			sprite.setScale(2f);
			sprite.playAnimation("active", 0, new SaveDismissListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_13", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 206: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_14", ox,
					oy);
			sprite.setScale(2f);
			sprite.playAnimation("active", 0, new ExitDismissListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_14", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		case 207: {
			TargetFollowerSprite sprite = VisualEffectManager.getInstance().spawnEntityEffect(target, "skill_11", ox,
					oy);
			sprite.setScale(2f);
			sprite.playAnimation("active", 0, new SoundDismissListener(this, sprite));
			VisualEffectManager.getInstance().sendComplexEffect("skill_11", "active", sprite.getX(), sprite.getY(),
					sprite.getScaleX(), sprite.getZIndex(), 0, sprite.isFlippedHorizontal());
			break;
		}
		// Unknown IDs spawn nothing and leave the alternate flag untouched.
		default:
			break;
		}
	}

	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public void setListener(SkillEndListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes no arguments, so an implementation cannot tell from the call which skill or sprite it
	 * concerns.
	 */
	public static interface SkillEndListener {
		public void onEffectFinished();
	}

}
