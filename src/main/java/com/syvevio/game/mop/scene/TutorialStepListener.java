/*
 * Ends the tutorial's scripted skill demo. When the player's skill_0 animation finishes, it turns
 * auto-spawning back on, unlocks the battle HUD skills, sets the global GameSettings.enabled flag
 * and the scene's touch input, stops the player unit and shows the next tutorial hint.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;

class TutorialStepListener implements AnimatedSpriteGroup.AnimationListener {

	final TutorialListener parent;

	TutorialStepListener(TutorialListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup sprite) {

	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {

	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		parent.scene.animator.setAutoSpawn(true);
		parent.scene.battleHud.setSkillsLocked(false);
		GameSettings.enabled = true;
		parent.scene.touchEnabled = true;
		parent.scene.playerUnit.setVelocity(0);
		parent.scene.showTutorialHint();
	}

}
