/*
 * Handles the later choice by closing the restart dialog on the options screen, then refreshing
 * that screen's toggles.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;

class RestartLaterListener implements PressListener {
    final RestartDialog owner;
    private final OptionsScreen parent;

    RestartLaterListener(RestartDialog ref, OptionsScreen opt) {
        owner = ref;
        parent = opt;
    }

    @Override
    public void onPressed(PressableSprite obj) {
        parent.clearChildScene();
        // Refreshing after closing lets the options screen redraw its toggles once the dialog is
        // gone; this button does not change the setting.
        parent.refreshToggles();
    }
}
