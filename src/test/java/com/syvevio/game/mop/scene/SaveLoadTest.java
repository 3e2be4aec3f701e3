package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.content.FleetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a restart the profile, its coins (battle coins too, saved when the game loses focus),
 * its won stage and the last played slot (one tap opens it) are back.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
	@Test
	public void profileSurvivesRestart() {
		GGMOP game = Play.toMainMenu();
		ProfileTest.create(game, 2, "Anne");
		Play.idle(5);
		Play.tap(game, 480, 480);
		MainScene main = (MainScene) game.getGameScene();
		FleetManager.getInstance().getActiveStage().getBuild().getCurrent().advance();
		main.getRoundTimer().addReward(400, 0);
		game.onWindowFocusChanged(false);
		Play.controller.pause().stop().destroy();

		game = Play.toMainMenu();
		Play.tap(game, 870, 520);
		assertTrue(ProfileTest.shows(game, "ANNE") && ProfileTest.shows(game, "LEVEL 1"));
		Play.tap(game, 760, 330);
		Play.idle(5);
		assertEquals("MainScene MapScene", Play.chain(game));
		assertTrue(ProfileTest.shows(game, "10,500") && ProfileTest.shows(game, "11"));
		assertTrue(ProfileTest.shows(game, "2"));
	}
}
