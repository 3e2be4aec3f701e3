/*
 * Plays one of two sounds, picked with even odds, each time the animation it listens to starts.
 * Frame changes and the animation's end are ignored.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup.AnimationListener;
import com.syvevio.game.mop.util.SoundManager;

class AttackSoundListener implements AnimationListener {
		final CombatUnit owner;
		
		AttackSoundListener(final CombatUnit unit) {
			this.owner = unit;
		}
		
		@Override
		public void onAnimationStart(AnimatedSpriteGroup sprite) {
			if (MathUtils.randomBoolean()) {
				SoundManager.playSound(36);
			} else {
				SoundManager.playSound(40);
			}
		}

		@Override
		public void onFrameChanged(AnimatedSpriteGroup sprite, int index) {
		}

		@Override
		public void onAnimationEnd(AnimatedSpriteGroup sprite) {
		}
	}
