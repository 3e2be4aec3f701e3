package com.android.vending.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.syvevio.game.mop.captain.equip.ShopTest;
import com.syvevio.game.mop.config.GameSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test code only: sets the billing stand-in to paid; a shop BUY credits the pack and turns ads off. */
@RunWith(RobolectricTestRunner.class)
public class PaidBillingTest {
	@After
	public void unpaid() { IabHelper.paid = false; }

	@Test
	public void paidShopBuyCreditsGemsAndTurnsAdsOff() {
		IabHelper.paid = true;
		int gems = ShopTest.buyGemPack(2);
		assertEquals(gems + 1200, ShopTest.gems());
		assertFalse(GameSettings.isAdsVisible());
		assertEquals(View.INVISIBLE, ShopTest.banner());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
