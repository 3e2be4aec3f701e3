package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

/**
 * Starts the closing animation; presses made while closing are ignored.
 */
class CloseClickListener2 implements PressableSprite.PressListener {
    final DialogManager owner;

    CloseClickListener2(DialogManager dialog) {
        this.owner = dialog;
    }

    @Override
    public void onPressed(PressableSprite button) {
        this.owner.hide();
    }
}
