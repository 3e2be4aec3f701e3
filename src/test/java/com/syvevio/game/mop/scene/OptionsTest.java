package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.util.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The options screen from the main menu; its toggles are saved in prefs, HD asks for a restart. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	@Test
	public void togglesPersistAndHdRestarts() {
		final GGMOP game = Play.toMainMenu();
		final SharedPreferences prefs = game.getSharedPreferences("mop", 0);
		assertTrue(SoundManager.loadMusic(0, null).isPlaying());
		Play.tap(game, 898, 60);
		assertEquals("MainScene MainMenuScene OptionsScreen", Play.chain(game));
		Play.tap(game, 400, 248); // music off: saved, and the menu music stops
		assertFalse(prefs.getBoolean("key_music", true));
		assertFalse(SoundManager.loadMusic(0, null).isPlaying());
		Play.tap(game, 400, 248); // on again: it plays again
		assertTrue(prefs.getBoolean("key_music", false) && SoundManager.loadMusic(0, null).isPlaying());
		Play.tap(game, 400, 338);
		assertFalse(prefs.getBoolean("key_sound", true));
		Play.tap(game, 709, 248);
		assertTrue(prefs.getBoolean("options_notify", false));
		// HD: LATER closes the restart dialog and changes nothing.
		Play.tap(game, 709, 338);
		assertEquals("MainScene MainMenuScene OptionsScreen RestartDialog", Play.chain(game));
		Play.tap(game, 580, 425);
		assertEquals("MainScene MainMenuScene OptionsScreen", Play.chain(game));
		assertFalse(prefs.contains("options_graph"));
		Play.tap(game, 453, 464); // like: the page opens
		assertEquals("http://www.facebook.com/", shadowOf(game).getNextStartedActivity().getDataString());
		Play.tap(game, 768, 137); // close
		assertEquals("MainScene MainMenuScene", Play.chain(game));
		Play.tap(game, 898, 60);
		// YES flips the setting and restarts the activity; the new start uses the 1x art.
		Play.tap(game, 709, 338);
		Play.tap(game, 380, 425);
		assertFalse(prefs.getBoolean("options_graph", true));
		assertTrue(game.isFinishing());
		assertEquals(GGMOP.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		final GGMOP again = Play.toMainMenu();
		assertEquals("MainScene MainMenuScene", Play.chain(again));
		assertEquals("gfx/1x/", org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.getAssetBasePath());
	}

	@Test
	@Config(qualifiers = "small")
	public void hdOnSmallScreenIsRefused() {
		// Small screens start without HD (1x art); the taps hit both art sizes.
		final GGMOP game = Play.toMainMenu();
		Play.tap(game, 870, 35);
		Play.tap(game, 680, 323);
		assertEquals("MainScene MainMenuScene OptionsScreen HdNotSupportedDialog", Play.chain(game));
		Play.tap(game, 480, 400);
		assertEquals("MainScene MainMenuScene OptionsScreen", Play.chain(game));
		assertFalse(game.getSharedPreferences("mop", 0).contains("options_graph"));
	}
}
