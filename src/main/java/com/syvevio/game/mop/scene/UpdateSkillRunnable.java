/*
 * Opens the scene's ProfileNameDialog on the UI thread for pendingIndex with the given mode.
 * skillPanel must already exist when this runs.
 */
package com.syvevio.game.mop.scene;

class UpdateSkillRunnable implements Runnable {
	final CharacterSelectScene owner;
	private final int index;

	UpdateSkillRunnable(CharacterSelectScene owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		owner.skillPanel.open(owner.pendingIndex, index);
	}
}
