package com.android.vending.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvevio.game.mop.billing.BillingTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Test code only: sets the billing stand-in to paid; the pack is consumed and its index reported. */
@RunWith(RobolectricTestRunner.class)
public class PaidBillingTest {
	@After
	public void unpaid() { IabHelper.paid = false; }

	@Test
	public void paidPurchaseReportsPack() {
		IabHelper.paid = true;
		BillingTest.Result result = BillingTest.buy(7);
		assertEquals(7, result.code);
		assertNull(result.message);
	}
}
