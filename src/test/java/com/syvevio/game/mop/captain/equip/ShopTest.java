package com.syvevio.game.mop.captain.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.scroll.PurchaseItem;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The shop's BUY reaches billing, which the stand-in answers unpaid: the failure message is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/** Starts GGMOP as the launcher does, with a new profile. */
	public static ActivityController<GGMOP> start() {
		Play.start();
		Play.idle(5);
		FleetManager.getInstance().loadFleet("SHOP", 0, 0);
		return Play.controller;
	}

	/** Opens the shop on the gem tab and taps BUY on a pack; gives the gems before. */
	public static int buyGemPack(int position) {
		GGMOP game = start().get();
		int gems = gems();
		ShopView.getInstance().show(game.getEngine().getScene(), ShopView.TAB_GEMS);
		Play.idle(2);
		PressableSprite buy = (PressableSprite) find(find(ShopView.getInstance(), PurchaseItem.class, new int[] { position }), PressableSprite.class, new int[1]);
		float[] at = { buy.getWidth() * 0.5f, buy.getHeight() * 0.5f };
		buy.getLocalToSceneTransformation().transform(at);
		game.getEngine().onTouchEvent(TouchEvent.obtain(at[0], at[1], TouchEvent.ACTION_DOWN));
		game.getEngine().onTouchEvent(TouchEvent.obtain(at[0], at[1], TouchEvent.ACTION_UP));
		Play.idle(1);
		return gems;
	}

	public static int gems() {
		return FleetManager.getInstance().getActiveStage().getCrewSet().getWood();
	}

	/** The banner's visibility in the activity's root layout once the main menu (scene 0) places it. */
	public static int banner() {
		AdManager.showAdMob2(0);
		RelativeLayout root = RGame.getInstance().getRootLayout();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof AdView) return root.getChildAt(i).getVisibility();
		}
		return -1;
	}

	/** The n-th entity of the given type, depth first. */
	private static IEntity find(IEntity parent, Class<?> type, int[] n) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity child = parent.getChildByIndex(i), found = type.isInstance(child) && n[0]-- == 0 ? child : find(child, type, n);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void unpaidBuyShowsFailure() {
		int gems = buyGemPack(2);
		assertEquals(gems, gems());
		assertEquals(View.VISIBLE, banner());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Failed to purchase the pack!", shadowOf(dialog).getTitle());
		assertEquals("Purchase failed", shadowOf(dialog).getMessage());
	}
}
