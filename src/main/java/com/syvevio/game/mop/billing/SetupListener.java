/*
 * Records whether asynchronous billing setup succeeded in BillingManager.ready, which gates
 * onPromoteResult and handleActivityResult.
 */
package com.syvevio.game.mop.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

class SetupListener implements IabHelper.OnIabSetupFinishedListener {

final BillingManager owner;  SetupListener(BillingManager manager) {
        this.owner = manager;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        this.owner.ready = result.isSuccess();
    }
}
