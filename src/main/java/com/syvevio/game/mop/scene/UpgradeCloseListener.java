/*
 * Closes the owning upgrade dialog through its back method, which may also refresh the crew panel.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class UpgradeCloseListener implements PressableSprite.PressListener {
  final UpgradeDialog owner;

  UpgradeCloseListener(UpgradeDialog o) {
    owner = o;
  }

  @Override
  public void onPressed(PressableSprite caller) {
    owner.back();

  }
}
