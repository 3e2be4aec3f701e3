/*
 * Drives the tutorial intro animation: it starts music track 1 when the animation begins and plays
 * sounds 24 and 25 on frames 6 and 50. When the animation ends, it plays the player unit's skill_0
 * animation with a TutorialStepListener that finishes the step.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SoundManager;

class TutorialListener implements AnimatedSpriteGroup.AnimationListener {

	final MainScene scene;
	
	TutorialListener(MainScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onAnimationStart(AnimatedSpriteGroup sprite) {
		SoundManager.playMusic(1, false);
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
		if (frame == 6) {
			SoundManager.playSound(24);
		} else if (frame == 50) {
			SoundManager.playSound(25);
		}
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		scene.playerUnit.playAnimation("skill_0", 1,
				new TutorialStepListener(TutorialListener.this));
	}

}
