/*
 * Main menu screen: a background stretched to the camera, a logo scaled to match, and five buttons
 * whose listeners switch scenes or handle promotions. buildScene must run once to create them and
 * prepare PromoAdsScene; showOn then starts menu music and tries a promotion scene, falling back
 * to local ads.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.UncoloredSprite;

public class MainMenuScene extends OverlayScene {
    public MainMenuScene() {
        setBackground(new Background(1, 1, 1));
    }

    public void buildScene(MainScene sceneManager) {

        UncoloredSprite bg = new UncoloredSprite(0.0f, 0.0f, TextureRegistry.getRegion("homebackground.png"), RGame.vertexBufferObjectManager);
        bg.setWidth(RGame.cameraWidth);
        // Scale is the camera width over ScreenConfig's camera width, capped at 1.15. For example,
        // 1280 over 1024 gives 1.25, which is capped to 1.15.
        float scale = RGame.cameraWidth / ScreenConfig.getCameraWidth();
        if (scale > 1.15f) {
            scale = 1.15f;
        }
        // The background height is the camera height times that scale, centred vertically, so
        // above 1.0 it overflows top and bottom equally.
        bg.setHeight(RGame.cameraHeight * scale);
        bg.setPosition(0.0f, (RGame.cameraHeight * 0.5f) - (bg.getHeight() * 0.5f));
        bg.setIgnoreUpdate(true);
        attachChild(bg);

        UncoloredSprite logo = new UncoloredSprite(13.0f, 10.0f, TextureRegistry.getRegion("logo.png"), RGame.vertexBufferObjectManager);
        // The logo grows by the same capped factor as the background.
        logo.setWidth(logo.getWidth() * scale);
        logo.setHeight(logo.getHeight() * scale);
        logo.setIgnoreUpdate(true);

        attachChild(logo);

        PressableSprite playButton = new PressableSprite(RGame.cameraWidth - 163, 449.0f, TextureRegistry.getRegion("b_play.png"), RGame.vertexBufferObjectManager);
        playButton.attachToScene(this, this);
        // Pulses from 1.0 to 1.1 in 0.3 s and back in 0.7 s; no loop count is given, so it keeps
        // repeating.
        playButton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 1.0f, 1.1f), new ScaleModifier(0.7f, 1.1f, 1.0f))));
        playButton.setListener(new PlayButtonListener(this, sceneManager));

        PressableSprite optionButton = new PressableSprite(RGame.cameraWidth - 110, 12.0f, TextureRegistry.getRegion("b_option.png"), RGame.vertexBufferObjectManager);
        optionButton.attachToScene(this, this);
        optionButton.setListener(new OptionButtonListener(this, sceneManager));

        PressableSprite likeButton = new PressableSprite(10.0f, 535.0f, TextureRegistry.getRegion("b_like.png"), RGame.vertexBufferObjectManager);

        likeButton.attachToScene(this, this);
        likeButton.setListener(new PromoCloseListener(this));

        PressableSprite creditButton = new PressableSprite(RGame.cameraWidth - 110, 110.0f, TextureRegistry.getRegion("b_credit.png"), RGame.vertexBufferObjectManager);
        creditButton.attachToScene(this, this);
        creditButton.setListener(new PromoBuyListener(this, sceneManager));

        PressableSprite moreAppsButton = new PressableSprite(106.0f, 535.0f, TextureRegistry.getRegion("b_more_game.png"), RGame.vertexBufferObjectManager);
        moreAppsButton.attachToScene(this, this);
        moreAppsButton.setListener(new PromoShowListener(this));
        // Prepared once when the menu is built, before any showOn.
        PromoAdsScene.create();
    }

    @Override
    protected void showOn(Scene parent, boolean animate) {
        super.showOn(parent, animate);
        SoundManager.playMusic(0, false);

        // Local ads are shown only when showPromoteAdScene returns false.
        if (!AdManager.showPromoteAdScene(RGame.getInstance(), this)) {
            AdManager.showLocalAds2(RGame.getInstance(), this, true);
        }

    }
}
