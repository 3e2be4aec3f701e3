/*
 * Runs when the expand confirmation closes: raises the hero's level, reshuffles the fleet's ships
 * and commits preferences. It then calls onExpandFinished, which must come after advanceLevel so
 * the screen reads the new level.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.scene.DialogManager;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;

class SaveLandslotCallback implements DialogManager.CloseCallback {
	final CrewScreen view;
	private final Hero crew;
	SaveLandslotCallback(CrewScreen v, Hero h) {
		view = v;
		crew = h;
	}

	@Override
	public void onClose() {
		crew.advanceLevel();
		FleetManager.getInstance().shuffleShips();
		PreferenceStore.commit();
		view.onExpandFinished();
		Logger.info("save landslot", crew.getLevelIndex());
	}
}
