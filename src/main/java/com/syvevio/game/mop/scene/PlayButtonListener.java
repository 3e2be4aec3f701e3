/*
 * Press listener that asks the MainScene given at construction to switch to scene 10, keeping the
 * MainMenuScene that created it in owner.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

    class PlayButtonListener implements PressableSprite.PressListener {
        final MainMenuScene owner;
        private final MainScene sceneManager;

        PlayButtonListener(MainMenuScene mainMenuScene, MainScene mainScene) {
            this.owner = mainMenuScene;
            this.sceneManager = mainScene;
        }

        @Override
        public void onPressed(PressableSprite sprite) {
            this.sceneManager.setScene(10);
        }
    }
