package com.syvevio.game.mop.billing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.syvevio.game.ads.AdResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A BUY reaches BillingManager as the shop's PromoteAdListener; the stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	public static class Result implements AdResultListener {
		public int code = -1;
		public String message;
		public void onCode(int pCode) { code = pCode; }
		public void onMessage(String pMessage) { message = pMessage; }
	}

	public static Result buy(int index) {
		BillingManager.init(Robolectric.buildActivity(Activity.class).get());
		Result result = new Result();
		BillingManager.getInstance().onPromoteResult(index, result);
		return result;
	}

	@Test
	public void unpaidPurchaseReportsFailure() {
		Result result = buy(7);
		assertEquals(-1, result.code);
		assertEquals("Purchase failed", result.message);
	}
}
