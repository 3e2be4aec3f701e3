/*
 * Forwards a press of its PressableSprite to the FightDialog it was built with by calling that
 * dialog's back method, and does nothing else.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class BackButtonListener implements PressableSprite.PressListener {
  final FightDialog owner;

  BackButtonListener(FightDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void onPressed(PressableSprite button) {
    this.owner.back();
  }
}
