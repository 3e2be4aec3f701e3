package com.syvevio.game.mop.captain.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.scroll.PurchaseItem;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shop's BUY reaches billing, which the stand-in answers unpaid: the failure message is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/** Starts GGMOP as the launcher does, with a new profile, opens the shop on the gem tab and taps BUY on a pack. */
	public static GGMOP buyGemPack(int position) {
		ActivityController<GGMOP> controller = Robolectric.buildActivity(GGMOP.class).create().start().resume().visible();
		controller.windowFocusChanged(true);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		FleetManager.getInstance().loadFleet("SHOP", 0, 0);
		GGMOP game = controller.get();
		ShopView.getInstance().show(game.getEngine().getScene(), ShopView.TAB_GEMS);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		PressableSprite buy = null;
		for (int i = 0, n = 0; buy == null; i++) {
			IEntity item = ShopView.getInstance().getChildByIndex(i);
			if (item instanceof PurchaseItem && n++ == position) {
				for (int c = 0; c < item.getChildCount(); c++) {
					if (item.getChildByIndex(c) instanceof PressableSprite) buy = (PressableSprite) item.getChildByIndex(c);
				}
			}
		}
		float[] at = { buy.getWidth() * 0.5f, buy.getHeight() * 0.5f };
		buy.getLocalToSceneTransformation().transform(at);
		game.getEngine().onTouchEvent(TouchEvent.obtain(at[0], at[1], TouchEvent.ACTION_DOWN));
		game.getEngine().onTouchEvent(TouchEvent.obtain(at[0], at[1], TouchEvent.ACTION_UP));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return game;
	}

	@Test
	public void unpaidBuyShowsFailure() {
		buyGemPack(2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Failed to purchase the pack!", shadowOf(dialog).getTitle());
		assertEquals("Purchase failed", shadowOf(dialog).getMessage());
	}
}
