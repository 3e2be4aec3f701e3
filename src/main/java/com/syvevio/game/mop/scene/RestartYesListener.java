/*
 * Handles the yes choice in the restart dialog by flipping the graphics setting and restarting the
 * game.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;

class RestartYesListener implements PressListener {
    final RestartDialog owner;

    RestartYesListener(RestartDialog ref) {
        owner = ref;
    }

    @Override
    public void onPressed(PressableSprite obj) {
        // The setting is flipped before restart(), so the new value is stored when the game starts
        // again.
        GameSettings.setGraphEnabled(!GameSettings.isGraphEnabled());
        RGame.getInstance().restart();
    }
}
