package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.scene.DialogManager;
import com.syvevio.game.mop.util.PreferenceStore;

/**
 * Runs when the purchase confirmation is paid and credits one unit of the given type to the crew view's
 * inventory.
 */
class FinishActionCallback implements DialogManager.CloseCallback {
	
	final CrewModelView scene;
	
	private final UnitType unit;
	
	FinishActionCallback(CrewModelView scene, UnitType unit) {
		this.scene = scene;
		this.unit = unit;
	}

	@Override
	public void onClose() {
		CrewModelView owner = scene;
		// Adds one entry under the unit's range, with the unit's level, as dismissing does.
		owner.inventory.addEntry(unit.getRange(), 1, unit.getCurrent());
		// Saved at once, as the coins just spent are.
		FleetManager.getInstance().setShipRank(unit.getRange());
		PreferenceStore.commit();
		// Refreshes the buttons only after the inventory changes, so they show the new count.
		owner.refreshButtons();
	}

}
