/*
 * Decides what giving up a fight does, reading the FightDialog's delays, crew and rank. A pending
 * delay asks for confirmation at a doubled crew cost and leaves the outcome to
 * FightConfirmListener. A crew in slot -1 ends the fight at once without touching rank. Otherwise
 * a coin flip either shows a rank-based message and defers to FightSkipListener, or ends the fight
 * directly with the rank raised and saved. Every path that ends a fight completes the mission
 * timer, calls the dialog callback, then calls back.
 */
package com.syvevio.game.mop.scene;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.content.FleetManager;

class GiveUpListener implements PressableSprite.PressListener {
  final FightDialog owner;

  GiveUpListener(FightDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void onPressed(PressableSprite button) {
    if(this.owner.delayA > 0 || this.owner.delayB > 0) {
      // Ask for confirmation before dodging
      FightConfirmListener action0 = new FightConfirmListener(this);
      String message0 = "DODGE A FIGHT CAN MAKE THE CREWS\nUNHAPPY. DO IT ANYWAY?";
      // The cost shown is twice the crew's base amount and twice its multiplier; for example, base
      // 50 and multiplier 3 show as 100 and 6.
      ConfirmDialog.getInstance().show(this.owner, message0, this.owner.crew.getBaseAmount() * 2
         , this.owner.crew.getMultiplier() * 2, true, action0);
    } else if(this.owner.crew.getSlot() == -1) {
      MissionTimer.getInstance().completeCurrent();
      this.owner.callback.onClosed();
      this.owner.back();
    } else if(MathUtils.randomBoolean()) {
      // Pick a message from the range that matches the current rank
      String message = this.owner.rank < 5 ? FightDialog.MESSAGES[MathUtils.random(0, 1)] : (this.owner.rank < 10 
         ? FightDialog.MESSAGES[MathUtils.random(1, 2)] : (this.owner.rank < 15 ? FightDialog.MESSAGES[MathUtils.random(2, 3)] : FightDialog.MESSAGES[MathUtils.random(3, 4)]));
      // MathUtils.random(a, b) includes both ends, so each rank band picks one of two adjacent
      // MESSAGES entries that overlap with the next band. Rank 7, for example, gets entry 1 or 2,
      // and rank 15 or more gets entry 3 or 4.
      FightSkipListener action2 = new FightSkipListener(this);
      ConfirmDialog.getInstance().show(this.owner, message, 0, 0, true, action2);
    } else {
      MissionTimer.getInstance().completeCurrent();
      this.owner.callback.onClosed();
      // No dialog is shown here, but the order matches FightSkipListener: the callback runs before
      // the rank increment.
      ++this.owner.rank;
      PreferenceStore.putInt(FleetManager.getInstance().getActiveFleet().getSaveKey(), this.owner.rank, true);
      this.owner.back();
    }
  }
}
