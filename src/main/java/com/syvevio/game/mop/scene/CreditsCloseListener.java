/*
 * Button listener for the credits close button: a press passes 0 to setScene on the menu scene
 * captured at construction.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class CreditsCloseListener implements PressableSprite.PressListener {
  private final MainScene screen;
  final CreditsDialog owner;

  CreditsCloseListener(final CreditsDialog o, final MainScene scene) {
    owner = o;
    screen = scene;
  }

  @Override
  public void onPressed(final PressableSprite caller) {
    screen.setScene(0);
  }
}
