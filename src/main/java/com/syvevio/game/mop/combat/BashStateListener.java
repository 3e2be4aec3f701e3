package com.syvevio.game.mop.combat;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;

/** Animation end handler that transitions combat into bash stun state. */
class BashStateListener implements AnimatedSpriteGroup.AnimationListener {

	/** Owning combat unit. */
	final CombatUnit owner;

	/** Stun time to apply; zero or less means no bash. */
	private final float bashPower;

	BashStateListener(CombatUnit owner, float bashPower) {
		this.owner = owner;
		this.bashPower = bashPower;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup animatedSprite) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup animatedSprite,
			int frameIndex) {
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup animatedSprite) {
		// A bash needs bashPower above zero. For kinds 11, 111 and 211 only, the level is the
		// percent chance to skip it, so a level of 100 or more always skips.
		boolean doBash = false;
		if (bashPower > 0f) {
			doBash = true;
			if (owner.data2.getTypeId() == 11 || owner.data2.getTypeId() == 111
					|| owner.data2.getTypeId() == 211)
				if (MathUtils.random(0, 99) < owner.data2.getCurrent())
					doBash = false;
		}
		if (doBash) {
			owner.stopMoving();
			if (!owner.getCurrentAnimationName().equals("bash"))
				owner.playAnimation("bash");
			owner.stunTimer = bashPower;
			owner.startEffect(0, -1000);
		} else {
			// Without a new bash, a stun still running keeps the owner stopped in the bash
			// animation. Otherwise the owner only gets setVelocity(0f).
			if (owner.stunTimer > 0f) {
				owner.stopMoving();
				owner.playAnimation("bash");
			} else
				owner.setVelocity(0f);
		}
	}

}
