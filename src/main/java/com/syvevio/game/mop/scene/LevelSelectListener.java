/*
 * Press handler linking the victory popup and MainScene: it sets the popup's stage to -1, then
 * resets the round and starts loading, in that order.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class LevelSelectListener implements PressableSprite.PressListener {
    final VictoryPopup scene;
    private final MainScene scene2;

    LevelSelectListener(VictoryPopup victoryPopup, MainScene mainScene) {
        this.scene = victoryPopup;
        this.scene2 = mainScene;
    }

    @Override // com.syvevio.game.mop.hud.PressableSprite.PressListener
    public void onPressed(PressableSprite pPressedSprite) {
        this.scene.stage = -1;
        this.scene2.resetRound();
        this.scene2.startLoading();
    }
}
