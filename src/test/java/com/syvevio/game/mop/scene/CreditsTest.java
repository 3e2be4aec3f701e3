/*
 * Drives the game from the main menu through the Play helpers. A tap opens the credits dialog and
 * a second tap closes it. After reopening, the back key also closes it, and the scene chain string
 * is checked after each step.
 */
package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Credits open from the main menu; close and the back key return to the menu. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {
	@Test
	public void creditsOpenAndClose() {
		final GGMOP game = Play.toMainMenu();
		Play.tap(game, 898, 158);
		assertEquals("MainScene MainMenuScene CreditsDialog", Play.chain(game));
		Play.tap(game, 480, 554);
		assertEquals("MainScene MainMenuScene", Play.chain(game));
		Play.tap(game, 898, 158);
		// The back key goes in with a real ACTION_DOWN KeyEvent rather than the null event
		// ProfileTest.back passes.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("MainScene MainMenuScene", Play.chain(game));
		// The main scene's mode number must read 0 as well, not only the chain string.
		assertEquals(0, ((MainScene) game.getGameScene()).getScene());
	}
}
