/*
 * Copies the sound toggle into SoundManager on each click, enabling "key_sound" when the toggle
 * reads selected and disabling it otherwise; refreshToggles later restores the toggle from
 * GameSettings.isSoundEnabled.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.TapButton;
import com.syvevio.game.mop.util.SoundManager;

class SoundToggleListener implements TapButton.ClickListener {
  final OptionsScreen owner;

  SoundToggleListener(OptionsScreen screen) {
    super();
    this.owner = screen;
  }

  @Override
  public void onClick(TapButton button) {
    if(this.owner.soundToggle.isSelected()) {
      SoundManager.enableSetting("key_sound");
    } else {
      SoundManager.disableSetting("key_sound");
    }
  }
}
