/*
 * Copies the music toggle into SoundManager on each click, enabling the "key_music" setting when
 * the toggle reads selected and disabling it otherwise; refreshToggles later restores the toggle
 * from GameSettings.isMusicEnabled.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.TapButton;
import com.syvevio.game.mop.util.SoundManager;

class MusicToggleListener implements TapButton.ClickListener {
  final OptionsScreen owner;

  MusicToggleListener(OptionsScreen screen) {
    super();
    this.owner = screen;
  }

  @Override
  public void onClick(TapButton button) {
    if(this.owner.musicToggle.isSelected()) {
      SoundManager.enableSetting("key_music");
    } else {
      SoundManager.disableSetting("key_music");
    }
  }
}
