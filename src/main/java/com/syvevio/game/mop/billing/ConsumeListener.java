/*
 * Turns the end of BillingManager.consume into a listener call. On success the listener gets the
 * product's position in PRODUCT_IDS; on failure it gets a message telling the player to retry
 * without paying again.
 */
package com.syvevio.game.mop.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class ConsumeListener implements IabHelper.OnConsumeFinishedListener {

final BillingManager owner;  ConsumeListener(BillingManager manager) {
        this.owner = manager;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess()) {
              // Linear search on the manager's currentProductId rather than the purchase passed
              // in, e.g. g099 gives onCode(5); an ID not in the table reports nothing.
              for (int i = 0; i < BillingManager.PRODUCT_IDS.length; i++)
                if (owner.currentProductId.equals(BillingManager.PRODUCT_IDS[i])) {
                    if (owner.callback == null) break;
                    owner.callback.onCode(i);
                    break;
                }
        } else if (owner.callback != null) {
            owner.callback.onMessage("Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).");
        }
    }
}
