package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class CloseListener implements PressableSprite.PressListener {
    final RaceSelectDialog dialog;

    CloseListener(RaceSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed(PressableSprite button) {
        // Leaves without calling selectCharacter, so no race is chosen.
        this.dialog.back();
    }
}
