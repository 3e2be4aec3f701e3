/*
 * Press listener on the dialog's close button that starts the animated close; hide's closing flag
 * ignores repeated presses.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class PopupCloseListener implements PressableSprite.PressListener {
    final DialogManager owner;

    PopupCloseListener(DialogManager dialog) {
        this.owner = dialog;
    }

    @Override
    public void onPressed(PressableSprite button) {
        this.owner.hide();
    }
}
