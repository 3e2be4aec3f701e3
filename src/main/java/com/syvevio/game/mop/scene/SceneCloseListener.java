/*
 * On the victory popup's button, it clears the popup's stage to -1, calls pauseAllMusic with false
 * and returns the main scene to the world map.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.SoundManager;

class SceneCloseListener implements PressableSprite.PressListener {
    private final MainScene sceneRef;
    final VictoryPopup outer;

    SceneCloseListener(final VictoryPopup popup, final MainScene mainScene) {
            this.outer = popup;
            this.sceneRef = mainScene;
    }

    @Override
    public void onPressed(final PressableSprite btn) {
        // The stage is cleared before the map is shown, so the popup holds -1 from then on.
        outer.stage = -1;
        SoundManager.pauseAllMusic(false);
        sceneRef.showWorldMap();
    }
}
