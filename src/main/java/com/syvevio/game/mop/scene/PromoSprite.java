/*
 * The promo image sprite. Touching it closes the overlay and then hands the overlay's stored link
 * to RGame.showMessage.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.TexturedSprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoSprite extends TexturedSprite {
    final PromoAdsScene owner;

    PromoSprite(PromoAdsScene ref, ITextureRegion pTextureRegion,
                VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextureRegion, pVertexBufferObjectManager);
        owner = ref;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Reacts only to touch-down. back() runs first, so the hide callback fires before the link
        // is passed on.
        if (pSceneTouchEvent.isActionDown()) {
            owner.back();
            RGame.getInstance().showMessage(owner.url);
        }
        // Returns false, so the touch is not reported as handled.
        return false;
    }
}
