/*
 * Stores the graphic toggle's selected state through GameSettings.setNotifyEnabled whenever that
 * toggle is clicked; refreshToggles reads the same setting back into the toggle.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.TapButton;

class GraphicToggleListener implements TapButton.ClickListener {
  final OptionsScreen owner;

  GraphicToggleListener(OptionsScreen screen) {
    super();
    this.owner = screen;
  }

  @Override
  public void onClick(TapButton button) {
    GameSettings.setNotifyEnabled(this.owner.graphicToggle.isSelected());
  }
}
