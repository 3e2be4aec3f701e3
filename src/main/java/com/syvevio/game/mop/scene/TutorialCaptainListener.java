package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.PreferenceStore;

/**
 * Listener that marks the equip and captain tutorials as complete
 * and then opens scene 7.
 */
class TutorialCaptainListener implements PressableSprite.PressListener {
    /**
     * Holds implied reference to the {@link MapScene} class.
     */
    final MapScene scene;
    
    /**
     * Creates a new {@link TutorialCaptainListener} instance.
     * @param scene The parent scene.
     */
    TutorialCaptainListener(final MapScene scene) {
        this.scene = scene;
    }
    
    @Override
    public void onPressed(final PressableSprite caller) {
        // Clearing the equip flag also clears the captain flag, so the block below is skipped and
        // both keys are stored as false.
        if (scene.hasEquipTutorial) {
            scene.hasEquipTutorial = false;
            scene.hasCaptainTutorial = false;
            PreferenceStore.putBoolean("MAP_SCENE_TUTORIAL_CAPTAIN_EQUIP", scene.hasEquipTutorial, true);
            PreferenceStore.putBoolean("MAP_SCENE_TUTORIAL_CAPTAIN", scene.hasCaptainTutorial, true);
        }
        
        // This block runs only when the equip flag was already false.
        if (scene.hasCaptainTutorial) {
            scene.hasCaptainTutorial = false;
            PreferenceStore.putBoolean("MAP_SCENE_TUTORIAL_CAPTAIN", scene.hasCaptainTutorial, true);
        }
        
        // Scene 7 opens on every press, whether or not a tutorial flag was set.
        scene.sceneManager.setScene(7);
    }
}
