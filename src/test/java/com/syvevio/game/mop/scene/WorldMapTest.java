/*
 * Checks the map for a fresh profile. Advancing the current stage and re-entering shows a node
 * labelled 2. Node taps disable or enable the battle button, the zoom button toggles the map
 * layer's scale, and the corner buttons open mode 7 and return to the menu.
 */
package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.content.FleetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A won stage opens the next node; a node above the captain's level can't be fought; captain, zoom, BACK. */
@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {
	@Test
	public void nodesAndButtons() {
		GGMOP game = Play.toMainMenu();
		ProfileTest.create(game, 0, "Jack");
		Play.idle(5);
		Play.tap(game, 480, 480);
		MainScene main = (MainScene) game.getGameScene();
		MapScene map = main.getMapScene();
		assertFalse(ProfileTest.shows(game, "2"));
		FleetManager.getInstance().getActiveStage().getBuild().getCurrent().advance();
		main.leaveBattle();
		Play.idle(5);
		assertTrue(ProfileTest.shows(game, "2"));
		// This node leaves the battle button disabled, while the node tapped next enables it.
		Play.tap(game, 328, 282);
		assertFalse(map.battleButton.isEnabled());
		Play.tap(game, 180, 380);
		assertTrue(map.battleButton.isEnabled());
		Play.tap(game, 55, 455);
		// The first tap zooms out to 0.625 of full scale, and the second restores 1.
		assertEquals(0.625f, map.mapLayer.getScaleX(), 0.01f);
		Play.tap(game, 55, 455);
		assertEquals(1f, map.mapLayer.getScaleX(), 0.01f);
		Play.tap(game, 150, 50);
		assertEquals(7, ProfileTest.mode(game));
		ProfileTest.back(game);
		assertEquals(9, ProfileTest.mode(game));
		Play.tap(game, 99, 590);
		assertEquals("MainScene MainMenuScene", Play.chain(game));
	}
}
