/*
 * Receives the billing helper's purchase result and passes it on to BillingManager: a success goes
 * on to consumption, and a failure is reported through the manager's callback as
 * MSG_PURCHASE_FAILED.
 */
package com.syvevio.game.mop.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class PurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {

final BillingManager owner;  PurchaseListener(BillingManager manager) {
        this.owner = manager;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // A paid product is consumed at once; ConsumeListener then reports its index.
        if (result.isSuccess()) {
            owner.consume(purchase);
        } else if (owner.callback != null) {
            // With no callback set, a failed purchase is dropped without any report.
            owner.callback.onMessage(BillingManager.MSG_PURCHASE_FAILED);
        }
    }
}
