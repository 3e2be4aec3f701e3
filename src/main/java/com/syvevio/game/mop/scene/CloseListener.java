package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class CloseListener implements PressableSprite.PressListener {
    final RaceSelectDialog dialog;

    CloseListener(RaceSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed(PressableSprite button) {
        // Leaves without calling showSkillEffect, so no race is chosen.
        this.dialog.back();
    }
}
