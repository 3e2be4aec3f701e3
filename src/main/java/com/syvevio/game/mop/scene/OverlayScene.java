/*
 * Base for modal overlay scenes shown as child scenes. The constructor binds touches on down and
 * move, and touches go to the frontmost area first. showOn attaches the overlay to a parent scene,
 * and attachDimmer adds a translucent full-screen layer.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;

/**
 * Modal dialog scene shown as a child scene.
 */
public class OverlayScene extends Scene {

	public OverlayScene() {
		super();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		// Areas are checked front to back, so an area drawn on top gets the touch before the ones
		// beneath it.
		setOnAreaTouchTraversalFrontToBack();
	}

	/**
	 * Covers the full camera area in black at 70% opacity.
	 */
	public static void attachDimmer(Entity scene) {
		Rectangle bg = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
		bg.setColor(0, 0, 0);
		bg.setAlpha(0.7f);
		scene.attachChild(bg);
	}

	protected void showOn(Scene scene, boolean auto) {
		// In AndEngine the flags are modal draw, update and touch, so auto=true keeps the parent
		// drawn beneath while update and touch stay modal.
		scene.setChildScene(this, !auto, true, true);
		setX(UiUtils.cameraLeftFor(RGame.cameraWidth));
	}

}
