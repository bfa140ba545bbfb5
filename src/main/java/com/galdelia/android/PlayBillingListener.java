/*
 * Holds no state and sends Play Billing purchase updates and product-detail lookups to static
 * methods of PlayBillingAutoTracker, so one instance can act as both the purchases listener and
 * the details fetcher.
 */
package com.galdelia.android;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class PlayBillingListener implements PurchasesUpdatedListener, PlayBillingAutoTracker.ProductDetailsFetcher {

    public PlayBillingListener() {

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // The result and list are passed on as received.
        PlayBillingAutoTracker.handlePurchasesUpdated(billingResult, list);
    }

    @Override
    public void fetchProductDetails(BillingClient billingClient, String type, String id, PlayBillingAutoTracker.ProductDetailsCallback cb) {
        PlayBillingAutoTracker.queryProductDetails(billingClient, type, id, cb);
    }
}
