/*
 * Walks a new profile through the loading scene twice. Each time it checks for LOADING... and one
 * of LoadingScene.TIPS, that the mode is 15 after 1.5 s, and that it changes after 3.5 s.
 */
package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Loading, with a tip, stays at least 3 s, then opens the map (new profile) or the fight (BATTLE). */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
	@Test
	public void loadsMapThenBattle() {
		GGMOP game = Play.toMainMenu();
		ProfileTest.create(game, 0, "Jack");
		// This is the mode expected once loading ends: 9 (map) after profile creation, then 1
		// after the closing taps start a battle.
		for (int to : new int[] { 9, 1 }) {
			assertEquals("MainScene LoadingScene", Play.chain(game));
			assertTrue(ProfileTest.shows(game, "LOADING..."));
			assertTrue(Arrays.stream(LoadingScene.TIPS).anyMatch(tip -> ProfileTest.shows(game, tip)));
			Play.idle(1.5f);
			assertEquals(15, ProfileTest.mode(game));
			Play.idle(2);
			assertEquals(to, ProfileTest.mode(game));
			Play.tap(game, 480, 480);
			Play.tap(game, 861, 590);
		}
	}
}
