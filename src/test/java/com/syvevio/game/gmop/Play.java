package com.syvevio.game.gmop;

import com.syvevio.game.activity.RGame;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test side: drives GGMOP as a player would, through the engine's clock and touch entry. */
public final class Play {
	/** The last game started, for tests that pause or destroy it. */
	public static ActivityController<GGMOP> controller;

	public static GGMOP start() {
		// The loading task runs at once, so the looper clock alone decides what happens when.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(GGMOP.class).setup();
		return controller.get();
	}

	/** Starts the game and passes the splash, the promo screen and the in-house promo: the main menu is open. */
	public static GGMOP toMainMenu() {
		final GGMOP game = start();
		idle(8);
		// Play sits in the bottom-right corner, over the banner.
		tap(game, RGame.cameraWidth - 60, RGame.cameraHeight - 40);
		// With ads on, the menu's first show brings the in-house promo; its close button is top right.
		if (chain(game).endsWith("PromoAdsScene")) {
			tap(game, RGame.cameraWidth - 25, 40);
		}
		return game;
	}

	public static void idle(final float seconds) {
		for (int i = 0; i < seconds * 10; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** A tap at scene coordinates, then one second. */
	public static void tap(final GGMOP game, final float x, final float y) {
		game.getEngine().onTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN));
		game.getEngine().onTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_UP));
		idle(1);
	}

	/** The scene and child-scene chain, by class name. */
	public static String chain(final GGMOP game) {
		String out = "";
		for (Scene s = game.getEngine().getScene(); s != null; s = s.getChildScene()) {
			out += (out.isEmpty() ? "" : " ") + s.getClass().getSimpleName();
		}
		return out;
	}
}
