package com.syvevio.game.gmop;

import static org.junit.Assert.assertEquals;

import com.syvevio.game.activity.RGame;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** GGMOP starts: splash, then the promo screen, and Play opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void playOpensMainMenu() {
		// The loading task runs at once, so the looper clock alone decides what happens when.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		final GGMOP game = Robolectric.buildActivity(GGMOP.class).setup().get();
		assertEquals("MainScene SplashScene", chain(game));
		idle(8);
		assertEquals("MainScene PromoteScene", chain(game));
		// Play sits in the bottom-right corner, over the banner.
		final float x = RGame.cameraWidth - 60, y = RGame.cameraHeight - 40;
		game.getEngine().onTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN));
		game.getEngine().onTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_UP));
		idle(1);
		assertEquals("MainScene MainMenuScene", chain(game));
	}

	private static void idle(final int seconds) {
		for (int i = 0; i < seconds * 10; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	private static String chain(final GGMOP game) {
		String out = "";
		for (Scene s = game.getEngine().getScene(); s != null; s = s.getChildScene()) {
			out += (out.isEmpty() ? "" : " ") + s.getClass().getSimpleName();
		}
		return out;
	}
}
