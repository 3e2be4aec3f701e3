package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.combat.BaseUnit;

/**
 * A sprite that follows a {@link BaseUnit}.
 */
public class TargetFollowerSprite extends AnimatedSpriteGroup {

	private BaseUnit target;
	private boolean hidden;

	/**
	 * <p>
	 * Constructor for TargetFollowerSprite.
	 * </p>
	 * 
	 * @param theSprite
	 */
	public TargetFollowerSprite(PortraitSprite theSprite) {
		super(theSprite);
	}

	/**
	 * <p>
	 * Setter for the field <code>target</code>.
	 * </p>
	 * 
	 * @param aTarget
	 *            the target to set
	 */
	public void setTarget(BaseUnit aTarget) {
		target = aTarget;
		hidden = false;
	}

	/** {@inheritDoc} */
	@Override
	protected void onManagedUpdate(float theElapsedTime) {
		// Snaps to the target's center every frame and stays hidden while the target is in state
		// 5.
		super.onManagedUpdate(theElapsedTime);
		// With no target, the sprite keeps its last position and alpha.
		if (target != null) {
			setPosition(target.getCenterX(), target.getCenterY());
			if (target.isInState(5)) {
				setAlpha(0);
			} else {
				setAlpha(1);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setVisible(boolean aVisible) {
		// Hiding the sprite drops the target, so a hidden follower stops tracking until setTarget
		// is called again.
		super.setVisible(aVisible);
		if (!aVisible) {
			target = null;
		}
	}

}
