/*
 * On press, switches the main scene to scene id 12; the menu reference it holds is not read.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;

class PromoBuyListener implements PressListener {
    final MainMenuScene owner;
    private final MainScene scene;

    PromoBuyListener(MainMenuScene ref, MainScene scn) {
        owner = ref;
        scene = scn;
    }

    @Override
    public void onPressed(PressableSprite obj) {
        scene.setScene(12);
    }
}
