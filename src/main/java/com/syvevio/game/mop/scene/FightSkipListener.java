/*
 * Runs when the skip dialog from GiveUpListener's random branch closes and ends the fight: it
 * completes the mission timer, notifies the callback, raises the rank by one, saves it for the
 * active fleet and goes back.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.util.PreferenceStore;

class FightSkipListener implements DialogManager.CloseCallback {
  final GiveUpListener owner;

  FightSkipListener(GiveUpListener listener) {
    super();
    this.owner = listener;
  }

  @Override
  public void onClose() {
    MissionTimer.getInstance().completeCurrent();
    // onClosed runs while rank still holds its old value; the increment and the save come after
    // it.
    this.owner.owner.callback.onClosed();
    ++this.owner.owner.rank;
    PreferenceStore.putInt(FleetManager.getInstance().getActiveFleet().getSaveKey(), this.owner.owner.rank, true);
    this.owner.owner.back();
  }
}
