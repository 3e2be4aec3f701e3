/*
 * Runs in-app purchases and reports the result to a game listener. init builds the singleton and
 * starts IabHelper setup, and SetupListener later sets ready from the setup result.
 * onPromoteResult maps an index to a product ID. It then either consumes an owned copy of that
 * product or launches the purchase flow. ConsumeListener reports the same index back through
 * callback. The activity must forward onActivityResult to handleActivityResult so the helper can
 * finish a purchase.
 */
package com.syvevio.game.mop.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.IabException;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.syvevio.game.ads.AdResultListener;
import com.syvevio.game.ads.PromoteAdListener;
import com.syvevio.game.mop.util.Logger;

/**
 * 计费管理器
 */
public class BillingManager implements PromoteAdListener {
    private static final String PUBLIC_KEY = "BASE64_PUBLIC_KEY_PLACEHOLDER";

    /**
     * Sent to the listener when setup has not succeeded, and the request stops there.
     */
    private static final String MSG_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";

    private static final String MSG_CONSUME_FAILED = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";

    static final String MSG_PURCHASE_FAILED = "Purchase failed";
    /**
     * Sent when the inventory query throws; the purchase flow is still launched afterwards.
     */
    private static final String MSG_PLAY_UNAVAILABLE = "There was a problem when contacting with Google Play " +
            "service";

    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static BillingManager instance;
    private Activity activity;
    private IabHelper helper;
    /**
     * Listener from the latest onPromoteResult; ConsumeListener reads it and skips reporting when
     * it is null.
     */
    AdResultListener callback;
    /**
     * Product of the latest request; ConsumeListener looks it up in PRODUCT_IDS to recover the
     * index it reports.
     */
    String currentProductId;
    /**
     * Written by SetupListener when the asynchronous setup ends, and stays false if setup fails.
     */
    boolean ready;

    /**
     * An index passed to onPromoteResult must be 0 to 9 and is reported back unchanged, e.g. index
     * 2 buys the c999 entry and ends with onCode(2).
     */
    static final String[] PRODUCT_IDS = {
            "com.syvevio.game.gmop.c099", "com.syvevio.game.gmop.c499", "com.syvevio.game.gmop.c999",
            "com.syvevio.game.gmop.c1999", "com.syvevio.game.gmop.c4999",
            "com.syvevio.game.gmop.g099", "com.syvevio.game.gmop.g499", "com.syvevio.game.gmop.g999",
            "com.syvevio.game.gmop.g1999", "com.syvevio.game.gmop.g4999"
    };

    private IabHelper.OnIabPurchaseFinishedListener purchaseListener;
    // IAB 消费监听器
    private IabHelper.OnConsumeFinishedListener consumeListener;

    public static BillingManager getInstance() {
        return instance;
    }

    /**
     * Each call builds a new manager, replaces the singleton and starts setup at once.
     */
    public static void init(Activity activity) {
        instance = new BillingManager(activity);
    }

    private BillingManager(Activity activity) {
        this.activity = activity;
        this.helper = new IabHelper(activity, PUBLIC_KEY);

        // 计费设置
        this.helper.startSetup(new SetupListener(this));

        // 购买监听器设置
        this.purchaseListener = new PurchaseListener(this);

        // 消费监听器设置
        this.consumeListener = new ConsumeListener(this);
    }

    /**
     * Asynchronous: the outcome arrives in ConsumeListener.onConsumeFinished.
     */
    void consume(Purchase product) {
        this.helper.consumeAsync(product, this.consumeListener);
    }

    /**
     * Handles a purchase request: the current listener and product are recorded before anything
     * can report, because the listeners read them later.
     */
    @Override
    public void onPromoteResult(int index, AdResultListener listener) {
        this.callback = listener;
        // Clears the helper's in-progress flag so that a new operation can start even if an
        // earlier one never completed.
        this.helper.flagEndAsync();
        if (!this.ready) {
            if (this.callback != null) {
                this.callback.onMessage(MSG_NOT_SUPPORTED);
            }
            return;
        }

        this.currentProductId = PRODUCT_IDS[index];
        try {
            // Synchronous inventory query with product details; an owned, unconsumed copy is
            // consumed instead of bought again, and that consume reports the index like a new
            // purchase.
            final Inventory inv = this.helper.queryInventory(true, null);
            if (inv.hasPurchase(this.currentProductId)) {
                consume(inv.getPurchase(this.currentProductId));
                return;
            }
        } catch (IabException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onMessage(MSG_PLAY_UNAVAILABLE);
            }
        }

        try {
            // Request code 0; the result comes back through handleActivityResult into
            // purchaseListener.
            this.helper.launchPurchaseFlow(this.activity, this.currentProductId, 0, this.purchaseListener);
        } catch (IllegalStateException ex) {
            // The failure is only logged; the listener is not told.
            Logger.info("IAP::purchase() error: ", ex.getMessage());
        }
    }

    /**
     * Returns false before setup succeeds, so the caller handles the result itself; otherwise
     * returns whether the helper took the result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!this.ready) {
            return false;
        }
        return this.helper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * After this the helper is null, so a new init is needed before any further purchase.
     */
    public void dispose() {
        if (this.helper != null) {
            this.helper.dispose();
        }
        this.helper = null;
    }
}
