/*
 * Taps each main-menu button in turn, checking the scene chain for the screen it opens and that
 * back returns to the bare menu. It then checks the store intent and the character select screen,
 * and that back on the bare menu finishes the activity.
 */
package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Each menu button opens its screen and back returns; back on the bare menu quits. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void buttonsAndBack() {
		GGMOP game = Play.toMainMenu();
		String[] screens = { "OptionsScreen", "CreditsDialog", "PromoAdsScene" };
		// Each coordinate pair is the button for the screen name at the same index in screens.
		float[][] buttons = { { 898, 60 }, { 898, 158 }, { 151, 580 } };
		for (int i = 0; i < screens.length; i++) {
			Play.tap(game, buttons[i][0], buttons[i][1]);
			assertEquals("MainScene MainMenuScene " + screens[i], Play.chain(game));
			ProfileTest.back(game);
			assertEquals("MainScene MainMenuScene", Play.chain(game));
		}
		// Closed by the back key, the more-games popup opens again.
		Play.tap(game, 151, 580);
		assertEquals("MainScene MainMenuScene PromoAdsScene", Play.chain(game));
		ProfileTest.back(game);
		Play.tap(game, 55, 580);
		// Robolectric records started activities instead of launching them, so the store link is
		// read from the shadow's next started intent.
		Intent store = Shadows.shadowOf(game).getNextStartedActivity();
		assertTrue(store.getDataString().startsWith("market://details"));
		Play.tap(game, 870, 520);
		assertEquals("MainScene CharacterSelectScene", Play.chain(game));
		ProfileTest.back(game);
		assertEquals("MainScene MainMenuScene", Play.chain(game));
		assertFalse(game.isFinishing());
		ProfileTest.back(game);
		assertTrue(game.isFinishing());
	}
}
