/*
 * Closes the promo overlay through back(), which also runs its hide callback and allows the next
 * show.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;

class PromoCloseButtonListener implements PressListener {
    final PromoAdsScene owner;

    PromoCloseButtonListener(PromoAdsScene ref) {
        owner = ref;
    }

    @Override
    public void onPressed(PressableSprite obj) {
        owner.back();
    }
}
