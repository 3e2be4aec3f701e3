/*
 * Modal prompt asking the player to rate the game. The constructor builds a dimmer and a centred
 * panel with a title, a message and ok and later buttons. maybeShow decides whether to open it,
 * hides the panel and fades the dimmer in. ReviewFadeListener then reveals the panel, and the ok
 * and later listeners close it and update the stored review settings.
 */
package com.syvevio.game.mop.scene;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

/**
 * Asks the user to rate the game.
 */
public class ReviewScene extends OverlayScene {

	PressableSprite okButton;
	PressableSprite laterButton;
	UncoloredSprite background;
	private Rectangle backgroundDimmer;
	/**
	 * Set once the prompt opens. It is never reset, so each instance opens at most once.
	 */
	private boolean shown;

	private static final int MIN_GAMES = 5;
	private static final int RANDOM_THRESHOLD = 30;
	private static final String REVIEW_MESSAGE = "WOULD YOU MIND TO RATE\n" +
			"THE GAME AND LET US\n" +
			"KNOW HOW YOU LIKE IT?";
	private static final int MAX_LATER_COUNT = 3;
	private static final String LATER_COUNT_KEY = "review_later_count";

	public ReviewScene() {
		super();
		this.setBackgroundEnabled(false);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		buildLayout();
	}

	private void buildLayout() {
		// Dim background
		backgroundDimmer = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight,
				RGame.vertexBufferObjectManager);
		backgroundDimmer.setColor(0, 0, 0);
		backgroundDimmer.setAlpha(0.7f);
		attachChild(backgroundDimmer);
		// Background
		background = new ReviewBackgroundSprite(
				this,
				0,
				0,
				645,
				444,
				TextureRegistry.getRegion("bg_credit.png"),
				RGame.vertexBufferObjectManager);
		// Centres the 645 by 444 panel on the camera.
		background.setPosition(RGame.cameraWidth * 0.5f - background.getWidth() * 0.5f,
				RGame.cameraHeight * 0.5f - background.getHeight() * 0.5f);
		attachChild(background);
		// Title
		UncoloredSprite title = new UncoloredSprite(208, 48, TextureRegistry.getRegion("t_review.png"),
				RGame.vertexBufferObjectManager);
		background.attachChild(title);
		// Message
		Text msg = new Text(
				69,
				131,
				FontCache.getFont("comic48.fnt"),
				REVIEW_MESSAGE,
				new TextOptions(HorizontalAlign.CENTER),
				RGame.vertexBufferObjectManager);
		background.attachChild(msg);
		// The message is tinted with the RGB value 0x462612.
		UiUtils.setColor((Entity) msg, 0x462612);

		okButton = new PressableSprite(37, 310, TextureRegistry.getRegion("b_ok.png"),
				RGame.vertexBufferObjectManager);
		okButton.registerIn(this);
		okButton.setListener(new ReviewOkListener(this));
		background.attachChild(okButton);
		laterButton = new PressableSprite(438, 310, TextureRegistry.getRegion("b_later.png"),
				RGame.vertexBufferObjectManager);
		laterButton.registerIn(this);
		laterButton.setListener(new ReviewLaterListener(this));
		background.attachChild(laterButton);

		// Align buttons
		okButton.setX(background.getWidth()*0.5f - okButton.getWidth()*0.5f - 100);
		// Both buttons are centred on the panel, then shifted 100 left and 100 right, so their
		// centres end up 200 apart whatever their widths.
		laterButton.setX(background.getWidth()*0.5f - laterButton.getWidth()*0.5f + 100);

		shown = false;
	}

	/**
	 * Shows at most once per instance. It needs review enabled, a passing roll, at least level MIN_GAMES
	 * on the active stage, and no child scene already open.
	 */
	public void maybeShow(Scene scene) {
		if (shown) {
			return;
		}
		// MathUtils.random(1, 100) includes both ends and passes at 30 or below, so about 30 in
		// 100 calls get past the roll. A failed check leaves shown false, so later calls can roll
		// again.
		if (GameSettings.isReviewVisible() && !(MathUtils.random(1, 100) > RANDOM_THRESHOLD)
				&& FleetManager.getInstance().getActiveStage().getCurrent() >= MIN_GAMES
				&& (!scene.hasChildScene())) {
			shown = true;
			UiUtils.setEntityVisible(okButton, false);
			UiUtils.setEntityVisible(laterButton, false);
			UiUtils.setEntityVisible(background, false);
			// The dimmer starts fully transparent and fades to 0.7 over 0.3 seconds. The listener
			// reveals the hidden panel only when that fade ends.
			backgroundDimmer.setAlpha(0);
			backgroundDimmer.registerEntityModifier(new AlphaModifier(0.3f, 0, 0.7f, new ReviewFadeListener(this)));
			// auto=true means the parent scene is still drawn behind the dimmer.
			super.showOn(scene, true);
		}
	}

}
