/*
 * Callback for the skill_0 animation, which plays once after a second tap on the selected slot. It
 * plays sound 34 when the animation starts.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.SoundManager;

class SkillListener implements AnimatedSpriteGroup.AnimationListener {
	final CharacterSelectScene owner;
	private final int skillIndex;

	SkillListener(CharacterSelectScene owner, int skillIndex) {
		this.owner = owner;
		this.skillIndex = skillIndex;
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup group, int i) {
	}

	@Override
	public void onAnimationStart(AnimatedSpriteGroup group) {
		SoundManager.playSound(34);
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup group) {
		// When the animation ends, the second tutorial is turned off in memory and in preferences,
		// the tapped slot's fleet is activated, and the main scene's leaveBattle is called.
		owner.showTutorial2 = false;
		PreferenceStore.putBoolean("PROFILE_SCENE_SHOW_TUTORIAL2", false, true);
		FleetManager.getInstance().activateFleet(skillIndex);
		owner.listener.leaveBattle();
	}
}
