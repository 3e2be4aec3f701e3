/*
 * Press listener for a map scene button that posts a ShowDialogRunnable to the activity's UI
 * thread, so the dialog is opened there.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;

    class ShowDialogListener implements PressableSprite.PressListener {
        final MapScene owner;

        ShowDialogListener(MapScene mapScene) {
            this.owner = mapScene;
        }

        @Override
        public void onPressed(PressableSprite sprite) {
            RGame.getInstance().runOnUiThread(new ShowDialogRunnable(this));
        }
    }
