/*
 * On press, passes the app's id to RGame.showMessage; the menu reference it holds is not read.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;

class PromoCloseListener implements PressListener {
    final MainMenuScene owner;

    PromoCloseListener(MainMenuScene ref) {
        owner = ref;
    }

    @Override
    public void onPressed(PressableSprite obj) {
        RGame.getInstance().showMessage(RGame.getInstance().getAppId());
    }
}
