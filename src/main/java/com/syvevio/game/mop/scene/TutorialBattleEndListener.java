package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.PreferenceStore;

/**
 * Listener that leaves the battle and marks the battle tutorial
 * as complete.
 */
class TutorialBattleEndListener implements PressableSprite.PressListener {
    /**
     * Holds implied reference to the {@link MapScene} class.
     */
    final MapScene scene;
    
    /**
     * Creates a new {@link TutorialBattleEndListener} instance.
     * @param scene The parent scene.
     */
    TutorialBattleEndListener(final MapScene scene) {
        this.scene = scene;
    }
    
    @Override
    public void onPressed(final PressableSprite caller) {
        // Clean up resources
        scene.onHide();
        
        // The field is cleared after terminate, so a second press does not terminate the same
        // connection again.
        if (scene.network != null) {
            scene.network.terminate();
            scene.network = null;
        }
        
        // Mark tutorial for this area as complete
        if (scene.hasBattleTutorial) {
            // The flag is cleared before it is stored, so the stored value is always false.
            scene.hasBattleTutorial = false;
            PreferenceStore.putBoolean("MAP_SCENE_TUTORIAL_BATTLE", scene.hasBattleTutorial, true);
        }
    }
}
