/*
 * Forwards a press of the resume button to PauseScreen.resumeGame, passing the MainScene supplied
 * at construction.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class ResumeButtonListener implements PressableSprite.PressListener {
  final PauseScreen owner;
  private final MainScene mainScreen;

  ResumeButtonListener(PauseScreen screen, MainScene main) {
    super();
    this.owner = screen;
    this.mainScreen = main;
  }

  @Override
  public void onPressed(PressableSprite button) {
    this.owner.resumeGame(this.mainScreen);
  }
}
