/*
 * Dismisses the HD notice by clearing the options screen's child scene, which removes the dialog.
 * The dialog's own back() is not called.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;

class HdOkListener implements PressListener {
    final HdNotSupportedDialog owner;
    private final OptionsScreen parent;

    HdOkListener(HdNotSupportedDialog ref, OptionsScreen opt) {
        owner = ref;
        parent = opt;
    }

    @Override
    public void onPressed(PressableSprite obj) {
        parent.clearChildScene();
    }
}
