/*
 * Runs after the player accepts the dodge confirmation raised by GiveUpListener. It completes the
 * current mission timer, raises the dialog's rank by one and saves it under the active fleet's
 * save key, then notifies the callback and goes back.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.util.PreferenceStore;

class FightConfirmListener implements DialogManager.CloseCallback {
  final GiveUpListener owner;

  FightConfirmListener(GiveUpListener listener) {
    super();
    this.owner = listener;
  }

  @Override
  public void onClose() {
    MissionTimer.getInstance().completeCurrent();
    // The rank is raised before onClosed runs, so the callback already sees the new value;
    // FightSkipListener does these two steps in the opposite order.
    ++this.owner.owner.rank;
    PreferenceStore.putInt(FleetManager.getInstance().getActiveFleet().getSaveKey(), this.owner.owner.rank, true);
    this.owner.owner.callback.onClosed();
    this.owner.owner.back();
  }
}
