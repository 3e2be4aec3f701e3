/*
 * Lands one delayed sweep hit: SweepStrikeListener wraps it in a DelayModifier on a target, and
 * when that modifier finishes, explodeOnFinish runs. It applies the stored damage, held in
 * offsetX, to the target together with driftX on behalf of the sweep's owner. It then shows a
 * pooled explosion there and sends the same effect on through VisualEffectManager.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.GameConstants;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/** Delayed hit and explosion on one sweep-strike target. */
class SweepExplosionListener implements IEntityModifier.IEntityModifierListener {

	/** Owning sweep-strike listener. */
	final SweepStrikeListener parent;

	/** Target that will be hit. */
	private final BaseUnit target;

	/** Damage dealt on hit. */
	private final int offsetX;

	/** Signed horizontal value passed with the hit, by facing direction. */
	private final int driftX;

	SweepExplosionListener(SweepStrikeListener parent, BaseUnit target,
			int offsetX, int driftX) {
		this.parent = parent;
		this.target = target;
		this.offsetX = offsetX;
		this.driftX = driftX;
	}

	public void explodeOnFinish(IModifier<IEntity> modifier, IEntity item) {
		target.applyEffect(parent.owner, offsetX, 0f, true, true, driftX);
		TargetFollowerSprite effect = VisualEffectManager.getInstance()
				.obtainEntity();
		effect.setData(ConfigManager.getConfig("gfx/skill_explosion.json"),
				GameConstants.texturePackLibrary);
		// The burst's x follows the target, but its y is the owner's centre minus 60 to 90, so
		// with the owner at y 400 it sits between 310 and 340.
		effect.setPosition(target.getCenterX(),
				parent.owner.getCenterY() - MathUtils.random(60, 90));
		effect.setZIndexBatched(Math.round(RGame.cameraHeight), true);
		boolean flipH = MathUtils.randomBoolean();
		if (flipH)
			effect.setFlippedHorizontal(flipH);
		else
			effect.setFlippedVertical(MathUtils.randomBoolean());
		effect.setScale(2f);
		effect.playAnimation("active", 0, new SweepEffectEndListener(
				this, effect));
		// The sent copy uses the target's centre minus 75 and the target's facing, not the local
		// sprite's position or flip.
		VisualEffectManager.getInstance().sendComplexEffect(
				"skill_explosion", "active", target.getCenterX(),
				target.getCenterY() - 75f, 2f, effect.getZIndex(), 0,
				target.isFacingLeft());
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		explodeOnFinish(pModifier, pItem);
	}

}
