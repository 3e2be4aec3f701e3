/*
 * Finishes the promo fade-in. When the backdrop's alpha modifier completes, it makes the promo
 * image and close button visible, lets them update again, and hides the ad view.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.util.AdMobUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PromoAlphaListener implements IEntityModifier.IEntityModifierListener {
    final PromoAdsScene owner;

    PromoAlphaListener(PromoAdsScene ref) {
        owner = ref;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier,
                                   IEntity pItem) {
        // Undoes the hidden, frozen state that show3() set before starting the fade.
        owner.promoSprite.setVisible(true);
        owner.promoSprite.setIgnoreUpdate(false);
        owner.closeButton.setVisible(true);
        owner.closeButton.setIgnoreUpdate(false);
        AdMobUtils.hideAdView();
    }
}
