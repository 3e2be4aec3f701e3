/*
 * Builds a promotion screen from these parts: a scrolling list at the left fed by entries from
 * gfx/app.txt, a banner scaled to fill the rest of the screen, a strip at y 0, and a play button
 * hidden behind a loading sprite driven by a timer. Callers set the play action with
 * setPlayListener and show the scene with showScene. A later setTouchEnabled(true) replaces the
 * loading sprite with the play button, and until then the banner ignores touches.
 */
package com.syvevio.game.mop.scene;

import android.graphics.Color;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.scroll.ScrollContainer;
import com.syvevio.game.mop.scroll.ShapePool;
import com.syvevio.game.mop.util.CampaignStorage;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.json.JSONArray;

public class PromoteScene extends OverlayScene {
	Sprite loadingSprite;
	String[][] appEntries;
	boolean touchEnabled;
	PressableSprite playButton;
	int lastIndex;

	public PromoteScene() {
		// 0x666666 held as a float converts back to the same int, so each channel is 0x66/255,
		// about 0.4, which gives an even grey.
		float clearColor = 0x666666;
		Background bg = new Background(Color.red((int)clearColor) / 255f, 
				Color.green((int)clearColor) / 255f, Color.blue((int)clearColor) / 255f);
		setBackground(bg);
		RGame activity = RGame.getInstance();
		// The entries are loaded before the list is built because the list width comes from the
		// first entry's image.
		loadAppList();
		UncoloredSprite bottomSprite = new UncoloredSprite(0, 0, TextureRegistry.loadRegion(activity, "apppromote/more_game640x50.png", true), RGame.vertexBufferObjectManager);
		loadingSprite = new Sprite(0, 0, TextureRegistry.loadRegion(activity, "apppromote/loading.png", true), RGame.vertexBufferObjectManager);
		playButton = new PressableSprite(-1000, 0, TextureRegistry.loadRegion(activity, "apppromote/b_play.png", true), RGame.vertexBufferObjectManager);
		Sprite mopSprite = new PromoteBannerSprite(this, 0, 0, TextureRegistry.loadRegion(activity, "apppromote/mop_428x640.png", true), RGame.vertexBufferObjectManager);
		registerTouchArea(mopSprite);
		
		ShapePool<UncoloredSprite> pool = new PromoteSpriteAdapter(this, activity);
		ScrollContainer<UncoloredSprite> container = new PromoteSpriteList(this,
				TextureRegistry.loadRegion(activity, "apppromote/" + appEntries[0][0], true).getWidth(),
				RGame.cameraHeight - bottomSprite.getHeight(), RGame.vertexBufferObjectManager);
		container.setItems(pool);
		container.setPosition(0, bottomSprite.getHeight());
		container.attachGestureDetector(RGame.getInstance());
		container.registerTouchArea(this);
		attachChild(container);
		
		// The banner starts at the right edge of the first list shape and is scaled from its
		// top-left corner to fill the rest of the screen. For example, a 1280x720 camera, a 200 px
		// shape and a 400x640 image give scaleX 1080/400 = 2.7 and scaleY 720/640 = 1.125.
		mopSprite.setPosition(pool.getShape(0).getWidth(), 0);
		bottomSprite.setX(0);
		float targetSizeX = RGame.cameraWidth - mopSprite.getX();
		mopSprite.setScaleCenter(0, 0);
		mopSprite.setScaleX(targetSizeX / mopSprite.getWidth());
		float targetSizeY = RGame.cameraHeight - mopSprite.getY();
		mopSprite.setScaleCenter(0, 0);
		mopSprite.setScaleY(targetSizeY / mopSprite.getHeight());
		attachChild(mopSprite);
		attachChild(bottomSprite);
		// The play button sits 10 px inside the bottom-right corner and starts hidden, and the
		// loading sprite is centred on the same spot.
		playButton.setPosition(RGame.cameraWidth - playButton.getWidth() - 10, RGame.cameraHeight - playButton.getHeight() - 10);
		attachChild(playButton);
		UiUtils.setEntityVisible(playButton, false);
		loadingSprite.setPosition(playButton.getX() + playButton.getWidth() * 0.5f - loadingSprite.getWidth() * 0.5f, 
				playButton.getY() + playButton.getHeight() * 0.5f - loadingSprite.getHeight() * 0.5f);
		loadingSprite.setRotationCenter(53f, 53.5f);
		loadingSprite.registerUpdateHandler(new TimerHandler(0.075f, true, new RotationTimerCallback(this)));
		attachChild(loadingSprite);
	}

	private void loadAppList() {
		try {
			// Expects a JSON array of two-string arrays. Element 0 is an image file under
			// apppromote/ and element 1 is the id passed to buildStoreUrl. Any error is only
			// printed.
			String data = CampaignStorage.readAsset("gfx/app.txt");
			JSONArray tops = new JSONArray(data);
			appEntries = new String[tops.length()][2];
			for (int i = 0; i < tops.length(); i++) {
				JSONArray app = tops.getJSONArray(i);
				appEntries[i][0] = app.getString(0);
				appEntries[i][1] = app.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void openApp(int idx) {
		// Builds a store link for the current platform from the entry's second field and, if one
		// comes back, shows it through showMessage.
		String url = AdManager.buildStoreUrl(
				RGame.getInstance().getPlatform(), appEntries[idx][1]);
		if (url != null) {
			RGame.getInstance().showMessage(url);
		}
	}

	public void scheduleAction(float seconds) {
		registerEntityModifier(new DelayModifier(seconds, new FadeInListener(this)));
	}

	public void setPlayListener(PressableSprite.PressListener listener) {
		playButton.setListener(listener);
	}

	public void showScene(Scene scene) {
		showOn(scene, false);
		SplashScene.createInstance().release();
	}

	public void setTouchEnabled(boolean enabled) {
		// The loading sprite is visible exactly while touch is off. This method only ever reveals
		// the play button and never hides it again.
		touchEnabled = enabled;
		UiUtils.setEntityVisible(loadingSprite, !enabled);
		if (enabled) {
			UiUtils.setEntityVisible(playButton, true);
		}
	}
}
