/*
 * Press listener that asks the MainScene given at construction to switch to scene 13, keeping the
 * MainMenuScene that created it in owner.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

    class OptionButtonListener implements PressableSprite.PressListener {
        final MainMenuScene owner;
        private final MainScene sceneManager;

        OptionButtonListener(MainMenuScene mainMenuScene, MainScene mainScene) {
            this.owner = mainMenuScene;
            this.sceneManager = mainScene;
        }

        @Override
        public void onPressed(PressableSprite sprite) {
            this.sceneManager.setScene(13);
        }
    }
