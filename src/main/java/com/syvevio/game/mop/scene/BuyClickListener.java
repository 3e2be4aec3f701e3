/*
 * On press, takes the fleet manager's active Hero and shows the confirmation dialog; if the player
 * confirms, BuyConfirmListener applies the upgrade.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.hud.PressableSprite;

class BuyClickListener implements PressableSprite.PressListener {
  final UpgradeDialog owner;

  BuyClickListener(UpgradeDialog o) {
    owner = o;
  }

  @Override
  public void onPressed(PressableSprite caller) {
    final Hero player = FleetManager.getInstance().getActiveStage();
    BuyConfirmListener callback = new BuyConfirmListener(this, player);

    // The cost is the value the dialog's last refresh computed for the next training level.
    ConfirmDialog.getInstance().show(owner,
      "ARE YOU SURE THAT YOU WANT TO BUY\nTHIS ITEM?", owner.cost, 0, false, callback);
  }
}
