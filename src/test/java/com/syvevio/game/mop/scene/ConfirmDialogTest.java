package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Resources;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared confirm dialog over the menu: YES pays and runs the callback, NO does neither. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
	private int calls;

	@Test
	public void yesPaysAndCallsBackNoDoesNot() {
		final GGMOP game = Play.toMainMenu();
		FleetManager.getInstance().loadFleet("Tester", 0, 2);
		final Resources wallet = FleetManager.getInstance().getActiveStage().getCrewSet();
		final Scene menu = game.getEngine().getScene().getChildScene();
		final ConfirmDialog dialog = ConfirmDialog.getInstance();
		final int gold = wallet.getGold();
		dialog.show(menu, "SURE?", 100, 0, true, () -> calls++);
		assertEquals("MainScene MainMenuScene ConfirmDialog", Play.chain(game));
		Play.tap(game, 580, 425); // NO
		assertEquals("MainScene MainMenuScene", Play.chain(game));
		assertEquals(0, calls);
		assertEquals(gold, wallet.getGold());
		// The zero-cost notice has a single OK, which runs the callback.
		dialog.show(menu, "OOPS", 0, 0, true, () -> calls++);
		Play.tap(game, 480, 425);
		assertEquals(1, calls);
		// Short of coins right after it, the shop is offered with YES, not OK.
		dialog.show(menu, "SURE?", gold + 1, 0, true, () -> calls++);
		assertEquals("b_yes.png", ((TexturePackTextureRegion) ((Sprite) dialog.getChildByIndex(1).getChildByIndex(6)).getTextureRegion()).getSource());
		Play.tap(game, 580, 425); // NO
		// The next priced question shows YES again; YES pays and calls back.
		dialog.show(menu, "SURE?", 100, 0, true, () -> calls++);
		assertEquals("b_yes.png", ((TexturePackTextureRegion) ((Sprite) dialog.getChildByIndex(1).getChildByIndex(6)).getTextureRegion()).getSource());
		Play.tap(game, 380, 425);
		assertEquals("MainScene MainMenuScene", Play.chain(game));
		assertEquals(2, calls);
		assertEquals(gold - 100, wallet.getGold());
		// Short of coins: YES goes to the shop instead, and nothing is paid.
		dialog.show(menu, "SURE?", gold, 0, true, () -> calls++);
		Play.tap(game, 380, 425);
		assertEquals(2, calls);
		assertEquals(gold - 100, wallet.getGold());
		assertEquals("MainScene MainMenuScene ShopView", Play.chain(game));
	}
}
