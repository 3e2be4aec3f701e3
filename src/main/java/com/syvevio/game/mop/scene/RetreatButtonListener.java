/*
 * Leaves a paused fight for the world map when retreat is pressed. It pauses all music, clears the
 * main scene's effects and flushes any pending save before calling showWorldMap.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.SoundManager;

class RetreatButtonListener implements PressableSprite.PressListener {
  final PauseScreen owner;
  private final MainScene mainScreen;

  RetreatButtonListener(PauseScreen screen, MainScene main) {
    super();
    this.owner = screen;
    this.mainScreen = main;
  }

  @Override
  public void onPressed(PressableSprite button) {
    SoundManager.pauseAllMusic(false);
    this.mainScreen.clearEffects();
    // The flush comes before showWorldMap, so the save finishes before the view changes.
    GameSettings.flushPendingSave();
    this.mainScreen.showWorldMap();
  }
}
