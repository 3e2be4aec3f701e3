package com.syvevio.game.gmop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GGMOP starts: splash, then the promo screen, and Play opens the main menu with the in-house promo, which closes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void playOpensMainMenu() {
		final GGMOP game = Play.start();
		assertEquals("MainScene SplashScene", Play.chain(game));
		Play.idle(8);
		assertEquals("MainScene PromoteScene", Play.chain(game));
		Play.tap(game, com.syvevio.game.activity.RGame.cameraWidth - 60, com.syvevio.game.activity.RGame.cameraHeight - 40);
		assertEquals("MainScene MainMenuScene PromoAdsScene", Play.chain(game));
		Play.tap(game, com.syvevio.game.activity.RGame.cameraWidth - 25, 40);
		assertEquals("MainScene MainMenuScene", Play.chain(game));
	}
}
