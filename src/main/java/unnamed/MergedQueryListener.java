/*
 * Several of these listeners, one per billing query, share the error flag, both result maps and
 * the reply counter, and whichever reply comes last does the merge. A run installs its results
 * only while its queryId still equals the plugin's queryCounter, so an older run that finishes
 * late cannot overwrite a newer one.
 */
package unnamed;

import android.util.Log;

import com.alvolor.hcframework.iap.IapPlugin;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects the in-app and subscription answers of one queryAllPurchases run. When all have come,
 * the newest run replaces the owned-purchase cache, unless a query failed (then the old cache
 * stays), and the completion callback runs.
 */
public final class MergedQueryListener implements PurchasesResponseListener {
    public final IapPlugin plugin;
    public final AtomicBoolean errorHandled;
    public final HashMap accumulated;
    public final HashMap subsAccumulated;
    public final AtomicInteger callbackCount;
    public final int totalQueries;
    public final int queryId;
    public final AlertCallback onCompleted;

    public MergedQueryListener(IapPlugin plugin, AtomicBoolean errorHandled, HashMap accumulated, HashMap subsAccumulated,
            AtomicInteger callbackCount, int totalQueries, int queryId, AlertCallback onCompleted) {
        this.plugin = plugin;
        this.errorHandled = errorHandled;
        this.accumulated = accumulated;
        this.subsAccumulated = subsAccumulated;
        this.callbackCount = callbackCount;
        this.totalQueries = totalQueries;
        this.queryId = queryId;
        this.onCompleted = onCompleted;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // A failed query still counts as a reply below, so the run completes; the failure only
        // blocks the cache update.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (errorHandled.compareAndSet(false, true)) {
                Log.w("HCFramework", "Query purchases failed: " + billingResult.getDebugMessage());
            }
        } else if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending and unspecified purchases are skipped; only PURCHASED ones count.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                for (String productId : purchase.getProducts()) {
                    // A product is filed as a subscription when its id is in either subscription
                    // list; a repeated id replaces the earlier purchase.
                    boolean subs = plugin.subscriptionIds.contains(productId) || plugin.playPassSubsIds.contains(productId);
                    (subs ? subsAccumulated : accumulated).put(productId, purchase);
                }
            }
        }
        // With totalQueries 2, the first reply gets 1 and returns; the second gets 2 and finishes
        // the run.
        if (callbackCount.incrementAndGet() < totalQueries) {
            return;
        }
        if (!errorHandled.get() && queryId == plugin.queryCounter.get()) {
            ConcurrentHashMap owned = new ConcurrentHashMap(accumulated);
            // Subscriptions are added last, so they win over an in-app entry with the same id.
            owned.putAll(subsAccumulated);
            plugin.ownedPurchases = owned;
        }
        // Runs whether or not the cache was replaced, including after errors or for a stale run.
        if (onCompleted != null) {
            onCompleted.onComplete();
        }
    }
}
