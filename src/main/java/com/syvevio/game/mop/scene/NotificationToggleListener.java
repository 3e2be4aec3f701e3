/*
 * Answers a click on the notification toggle with one of two panels, chosen by
 * ScreenConfig.isRotationLocked. This is the same test buildLayout uses to create hdPanel or
 * sdPanel, so each branch uses the panel built under that condition.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.hud.TapButton;

class NotificationToggleListener implements TapButton.ClickListener {
  final OptionsScreen owner;

  NotificationToggleListener(OptionsScreen screen) {
    super();
    this.owner = screen;
  }

  @Override
  public void onClick(TapButton button) {
    if(ScreenConfig.isRotationLocked()) {
      this.owner.hdPanel.showOn(this.owner, true);
    } else {
      // With rotation unlocked, the toggle is forced back off before the panel shows, which
      // matches refreshToggles never showing it selected in that case.
      this.owner.notificationToggle.setSelected(false);
      this.owner.sdPanel.showOn(this.owner, true);
    }
  }
}
