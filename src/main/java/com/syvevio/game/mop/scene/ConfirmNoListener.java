/*
 * Closes the dialog through back; nothing is spent and the close callback is not run.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class ConfirmNoListener implements PressableSprite.PressListener {
    final ConfirmDialog dialog;

    ConfirmNoListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed(PressableSprite button) {
        this.dialog.back();
    }
}
