/*
 * Handles a press of the options screen's like button by passing a fixed string to showMessage on
 * the shared RGame instance.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;

class FacebookButtonListener implements PressableSprite.PressListener {
  final OptionsScreen owner;

  FacebookButtonListener(OptionsScreen screen) {
    super();
    this.owner = screen;
  }

  @Override
  public void onPressed(PressableSprite button) {
    RGame.getInstance().showMessage("http://www.facebook.com/");
  }
}
