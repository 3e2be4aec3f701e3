/*
 * Closes the options overlay when its close button is pressed by asking the MainScene to switch to
 * scene 0; the switch goes through the MainScene supplied at construction.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class CloseButtonListener implements PressableSprite.PressListener {
  final OptionsScreen owner;
  private final MainScene mainScreen;

  CloseButtonListener(OptionsScreen screen, MainScene main) {
    super();
    this.owner = screen;
    this.mainScreen = main;
  }

  @Override
  public void onPressed(PressableSprite button) {
    this.mainScreen.setScene(0);
  }
}
