package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.util.PreferenceStore;

/**
 * Runs after confirmation: raises the unit one level, updates the max-level quest, saves, and
 * redraws the dialog.
 */
class BuyConfirmListener implements DialogManager.CloseCallback {
  final BuyClickListener owner;
  private final Hero player;

  BuyConfirmListener(BuyClickListener o, Hero player) {
    owner = o;
    this.player = player;
  }

  @Override
  public void onClose() {
    // player confirmed the upgrade
    owner.owner.unit.setCurrent(owner.owner.unit
      .getCurrent() + 1);
    if (owner.owner.unit.isFull()) {
      // check the maxed out quest
      Quest maxedOutQuest = (Quest) player.getSkills().getQuests().get(16);
      if (maxedOutQuest != null) {
        // Progress grows by the unit's new level.
        maxedOutQuest.addProgress(owner.owner.unit.getCurrent());
        maxedOutQuest.activate(true);
      }

    }
    // and save the player's preferences
    FleetManager.getInstance().getActiveStage()
      .getCrewInventory()
      .updateBest(owner.owner.unit.getRange(), owner.owner.unit.getCurrent());
    // The stored level for this type rises to the new level, then the rank is updated. Both are
    // committed before the redraw.
    FleetManager.getInstance().setShipRank(owner.owner.unit.getRange());
    PreferenceStore.commit();
    // The flag makes back() refresh the crew panel. Redrawing in train mode shows the new level
    // and the next price.
    owner.owner.needsRefresh = true;
    owner.owner.refresh(UpgradeDialog.MODE_TRAIN);
  }
}
