/*
 * When pressed, the button switches the scene manager to scene 0.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class DialogCloseListener implements PressableSprite.PressListener {
    final MapScene outer;

    DialogCloseListener(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onPressed(final PressableSprite btn) {
        outer.sceneManager.setScene(0);
    }
}
