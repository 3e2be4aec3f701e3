/*
 * Singleton scene on a white background that shows a centred sprite over a parent scene and
 * records when it appeared, so a later delayDismiss can keep it up for a minimum time. show stamps
 * lastShowTime and attaches this scene as a child scene. delayDismiss registers a DelayModifier on
 * the next scene, and when it finishes DelayedDismissListener hands that scene to PromoteScene.
 * release unloads the texture and clears the singleton, so createInstance must run again before
 * another showing.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SplashScene extends OverlayScene {
    /**
     * Zero until show runs; a delayDismiss without an earlier show measures a very large elapsed
     * time, so its delay becomes 0.1 s.
     */
    public static long lastShowTime = 0L;
    private static SplashScene instance;
    private UncoloredSprite splash;
    private ITextureRegion splashTexture;

    private SplashScene() {
        this.setBackground(new Background(1.0F, 1.0F, 1.0F));
        this.loadTexture();
    }

    public static SplashScene createInstance() {
        instance = new SplashScene();
        return instance;
    }

    private void loadTexture() {
        this.splashTexture = TextureRegistry.loadRegion(RGame.getInstance(), "redantz.png", false);
        this.splash = new UncoloredSprite(0.0F, 0.0F, this.splashTexture, RGame.vertexBufferObjectManager);
        UiUtils.centerShape(this.splash, RGame.cameraWidth, RGame.cameraHeight);
        this.attachChild(this.splash);
        // The sprite never changes, so per-frame updates are skipped.
        this.splash.setIgnoreUpdate(true);
    }

    public void delayDismiss(float delay, MainScene next, PromoteScene promote) {
        // Wait only for what is left of the minimum display time
        float time = delay - (float)(System.currentTimeMillis() - lastShowTime) / 1000.0F;
        if(time < 0.0F) {
            // Shown 5 s ago with a 3 s delay gives -2, which becomes a 0.1 s wait.
            time = 0.1F;
        }

        // The modifier is registered on next, not on this scene, so the wait counts down only
        // while next receives updates.
        next.registerEntityModifier(new DelayModifier(time, new DelayedDismissListener(this, promote, next)));
    }

    public void show(Scene next) {
        lastShowTime = System.currentTimeMillis();
        // The flags make the splash replace the parent's drawing and take its touches while the
        // parent keeps updating.
        next.setChildScene(this, true, false, true);
        this.setX(UiUtils.cameraLeftFor(RGame.cameraWidth));
    }

    public void release() {
        this.splashTexture.getTexture().unload();
        this.splash.dispose();
        this.dispose();
        instance = null;
    }
}
