/*
 * Passes the race selected in RaceSelectDialog to CharacterSelectScene.showSkillEffect on a
 * Continue press. With no selection (selectedIndex -1) the press is ignored, and the dialog is not
 * closed here.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class ContinueListener implements PressableSprite.PressListener {
    private final CharacterSelectScene listener;
    final RaceSelectDialog dialog;

    ContinueListener(RaceSelectDialog dialog, CharacterSelectScene listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onPressed(PressableSprite button) {
        if (this.dialog.selectedIndex >= 0) {
            this.listener.showSkillEffect(this.dialog.selectedIndex);
        }
    }
}
