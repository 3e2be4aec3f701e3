/*
 * On press, asks AdManager to show its local ads for the owning main menu scene, passing false as
 * the last flag.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;

class PromoShowListener implements PressListener {
    final MainMenuScene owner;

    PromoShowListener(MainMenuScene ref) {
        owner = ref;
    }

    @Override
    public void onPressed(PressableSprite obj) {
        AdManager.showLocalAds2(RGame.getInstance(), owner, false);
    }
}
