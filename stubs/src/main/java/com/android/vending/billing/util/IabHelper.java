// Stand-in for the IAB helper (billing not rebuilt): answers unpaid — setup succeeds, inventory empty, a purchase flow fails; written from the game's calls.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.List;

public class IabHelper {
	/** Only a test in this package may set it; main code never does. */
	static boolean paid;

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase purchase); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	public IabHelper(Context context, String base64PublicKey) {}

	public void startSetup(OnIabSetupFinishedListener listener) { listener.onIabSetupFinished(new IabResult(true)); }

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException { return new Inventory(); }

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(new IabResult(paid), paid ? new Purchase() : null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(purchase != null));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }

	public void flagEndAsync() {}

	public void dispose() {}
}
