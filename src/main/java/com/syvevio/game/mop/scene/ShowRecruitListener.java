/*
 * On press, asks the dialog's parent view to prompt a purchase, then redraws the dialog in recruit
 * mode.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class ShowRecruitListener implements PressableSprite.PressListener {
  final UpgradeDialog owner;

  ShowRecruitListener(UpgradeDialog o) {
    owner = o;
  }

  @Override
  public void onPressed(PressableSprite caller) {
    owner.parent.promptPurchase();
    owner.refresh(UpgradeDialog.MODE_RECRUIT);
  }
}
