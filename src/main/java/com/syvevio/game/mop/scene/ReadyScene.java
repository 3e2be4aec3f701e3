/*
 * Overlay shown before a battle. setupLayout builds a dimmer, two avatar frames, a ready badge, a
 * ready button, a battle button and a close button. It must run before showOn, which reads those
 * fields. showOn picks which controls appear from GameSettings.connectionMode, and setReady then
 * flips the badge and the battle button's enabled state.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.TiledButton;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * Scene showed before battle begins.
 * 
 */
public class ReadyScene extends OverlayScene {

	/**
	 * Assigned only in setupLayout, like the other fields below, and null until then.
	 */
	private TiledButton readyButton;
	private TiledButton readyBadge;
	private Sprite leftAvatar;
	private Sprite rightAvatar;
	private PressableSprite battleButton;

	public ReadyScene() {
		super();
		setBackgroundEnabled(false);
	}

	/**
	 * The game scene passed in is handed to the battle button's listener, which starts loading on
	 * it.
	 */
	public void setupLayout(MainScene game) {
		// Dim background
		Rectangle bg = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
		bg.setColor(0.3f, 0.3f, 0.3f);
		bg.setAlpha(0.7f);
		attachChild(bg);
		// Ready badge
		readyBadge = new TiledButton(
				0,
				0,
				TextureRegistry.loadTiledRegion(RGame.getInstance(), "ready_button.png", 2, 1, true),
				RGame.vertexBufferObjectManager);
		// The badge shares the ready button's tiled texture but is not registered as a touch area,
		// so it only shows state.
		attachChild(readyBadge);
		// Ready button
		readyButton = new TiledButton(
				0,
				0,
				TextureRegistry.loadTiledRegion(RGame.getInstance(), "ready_button.png", 2, 1, true),
				RGame.vertexBufferObjectManager);
		// The ready button and the battle button get the same spot, horizontally centred at three
		// quarters of the camera height, and showOn keeps just one of them visible.
		readyButton.setPosition(RGame.cameraWidth / 2 - readyButton.getWidth() / 2, RGame.cameraHeight * 3 / 4);
		attachChild(readyButton);
		registerTouchArea(readyButton);
		readyButton.setListener(new ReadyButtonListener(this));
		// Close button
		PressableSprite close = new PressableSprite(
				0,
				0,
				TextureRegistry.getRegion("b_close2.png"),
				RGame.vertexBufferObjectManager
				);
		close.setPosition(RGame.cameraWidth - close.getWidth(), 0);
		attachChild(close);
		registerTouchArea(close);
		close.setListener(new ReadyCloseListener(this));
		// Battle button
		battleButton = new PressableSprite(0, 0, TextureRegistry.getRegion("b_battle.png"),
				RGame.vertexBufferObjectManager);
		battleButton.setPosition(RGame.cameraWidth / 2 - battleButton.getWidth() / 2, RGame.cameraHeight * 3 / 4);
		attachChild(battleButton);
		registerTouchArea(battleButton);
		battleButton.setListener(new BattleButtonListener(this, game));
		// Avatar
		leftAvatar = new Sprite(
				0,
				0,
				TextureRegistry.loadRegion(RGame.getInstance(), "border_avatar.png", true),
				RGame.vertexBufferObjectManager
				);
		// With a camera width of 800 and an avatar 100 wide, the left frame starts at 400 - 150 =
		// 250.
		leftAvatar.setPosition(RGame.cameraWidth/2 - leftAvatar.getWidth()*1.5f,
				RGame.cameraHeight/2 - leftAvatar.getHeight() / 2);
		attachChild(leftAvatar);
		rightAvatar = new Sprite(
				0,
				0,
				TextureRegistry.loadRegion(RGame.getInstance(), "border_avatar.png", true),
				RGame.vertexBufferObjectManager
				);
		// This mirrors the left frame. In the same example it starts at 400 + 50 = 450, leaving a
		// 100-wide gap around the centre, and it reuses the left frame's y.
		rightAvatar.setPosition(RGame.cameraWidth/2 + leftAvatar.getWidth()*0.5f,
				leftAvatar.getY());
		attachChild(rightAvatar);
	}

	@Override
	protected void showOn(Scene scene, boolean auto) {
		super.showOn(scene, auto);
		// The battle button always starts disabled, and only setReady(false) enables it.
		battleButton.setEnabled(false);
		// At -1 the badge sits over the left avatar and the ready button shows. Any other value
		// shows the battle button, puts the badge over the right avatar and hides the ready
		// button. In both cases both toggles start on.
		if (GameSettings.connectionMode == -1) {
			battleButton.setVisible(false);
			readyBadge.setVisible(true);
			readyBadge.setPosition(leftAvatar.getX() + leftAvatar.getWidth()/2 - readyBadge.getWidth()/2,
					leftAvatar.getY() + leftAvatar.getHeight()/2 - readyBadge.getHeight()/2);
			readyButton.setVisible(true);
			readyButton.setToggled(true);
			readyBadge.setToggled(true);
		} else {
			battleButton.setVisible(true);
			readyBadge.setVisible(true);
			readyBadge.setPosition(rightAvatar.getX() + rightAvatar.getWidth()/2 - readyBadge.getWidth()/2,
					rightAvatar.getY() + rightAvatar.getHeight()/2 - readyBadge.getHeight()/2);
			readyButton.setVisible(false);
			readyButton.setToggled(true);
			readyBadge.setToggled(true);
		}
	}

	/**
	 * The badge mirrors the ready state, and the battle button can be pressed only while not
	 * ready.
	 */
	public void setReady(boolean ready) {
		readyBadge.setToggled(ready);
		battleButton.setEnabled(!ready);
	}

}
