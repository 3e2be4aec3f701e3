/*
 * A single full-screen promotional overlay. create() builds it once, and getInstance() returns
 * null until then. The constructor preloads the close button and every ad image, attaches a 70%
 * black backdrop, and registers the promo sprite for touch. show3() swaps in the requested image
 * and fades the backdrop in. PromoAlphaListener then reveals the image and close button. back()
 * runs the stored callback and allows the next show.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.AdMobUtils;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

public class PromoAdsScene extends OverlayScene {
    private Rectangle background;
    private boolean showing;
    private Callback<Void> callback;
    TexturedSprite promoSprite;
    PressableSprite closeButton;
    String url;

    private static PromoAdsScene instance;

    private PromoAdsScene() {
        setBackgroundEnabled(false);
        background = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
        background.setColor(0, 0, 0);
        background.setAlpha(0.7f);
        attachChild(background);

        TextureRegistry.loadRegion(RGame.getInstance(), "apppromote2/close_btn.png", true);
        // Preloads the image named in column 1 of each active ad, plus the promoted ad's image, so
        // that show3() can later fetch any of them by path.
        for (int i = 0; i < AdManager.activeAds.length; i++) {
            TextureRegistry.loadRegion(RGame.getInstance(), "apppromote2/" + AdManager.activeAds[i][1], true);
        }

        TextureRegistry.loadRegion(RGame.getInstance(), "apppromote2/" + AdManager.promoteAd[1], true);

        // Starts with the first region of the pack_0.xml library; show3() replaces it with the
        // requested image.
        promoSprite = new PromoSprite(this, TextureRegistry.getLibrary("pack_0.xml").get(0), RGame.vertexBufferObjectManager);
        closeButton = new PressableSprite(0, 0, TextureRegistry.getRegion("apppromote2/close_btn.png"), RGame.vertexBufferObjectManager);
        closeButton.setListener(new PromoCloseButtonListener(this));

        attachChild(promoSprite);

        registerTouchArea(promoSprite);

        closeButton.attachToScene(this, this);
    }

    public static void create() {
        instance = new PromoAdsScene();
    }

    public static PromoAdsScene getInstance() {
        return instance;
    }

    /**
     * Returns false without doing anything while already showing, and true once the overlay is set
     * up.
     */
    public boolean show3(Scene parent, String texPath, String link, Callback<Void> onHide) {
        boolean result = false;
        Logger.verbose("MyPromoteAdsScene::show() mShow = ", showing);
        if (!showing) {
            showing = true;
            super.showOn(parent, true);
            callback = onHide;
            url = link;
            promoSprite.setTextureRegion(TextureRegistry.getRegion(texPath));
            UiUtils.centerShape(promoSprite, RGame.cameraWidth, RGame.cameraHeight);
            // Places the close button half over the sprite's top-right corner, pulled 10 pixels
            // inward. With the sprite at x 100 and width 400, and a button 60 wide, x = 100 + 400
            // - 30 - 10 = 460.
            closeButton.setPosition(promoSprite.getX() + promoSprite.getWidth() - closeButton.getWidth() * 0.5f - 10, promoSprite.getY() - closeButton.getHeight() * 0.5f + 10);
            // The image and close button stay hidden and frozen until the half-second fade from 0
            // to 0.7 finishes.
            promoSprite.setVisible(false);
            promoSprite.setIgnoreUpdate(true);
            closeButton.setVisible(false);
            closeButton.setIgnoreUpdate(true);
            background.setAlpha(0);
            background.registerEntityModifier(new AlphaModifier(0.5f, 0, 0.7f, new PromoAlphaListener(this)));
            result = true;
        }
        return result;
    }

    @Override
    public void back() {
        // The hide callback runs before the scene is closed, and showing is cleared only after it,
        // so a show3() called from inside the callback returns false.
        if (callback != null) {
            callback.onCallback(null);
        }
        super.back();
        showing = false;

        AdMobUtils.setAdPosition(4);
    }

}
