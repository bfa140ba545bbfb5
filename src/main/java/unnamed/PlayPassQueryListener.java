/*
 * Receives each purchases query of a Play Pass check, decides whether the answer holds a purchased
 * Play Pass product, marks which query answered in the shared done flags and hands the result to
 * PlayPassCallback, which finishes once every requested query is in.
 */
package unnamed;

import com.alvolor.hcframework.iap.IapPlugin;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Answers of the Play Pass queries: a purchased Play Pass product means an active pass. The first
 * answer marks the in-app query done (when one was asked), the next the subscription query.
 */
public final class PlayPassQueryListener implements PurchasesResponseListener {
    public final IapPlugin plugin;
    public final AtomicBoolean inAppDone;
    public final AtomicBoolean subsDone;
    public final PlayPassCallback listener;

    public PlayPassQueryListener(IapPlugin plugin, AtomicBoolean inAppDone, AtomicBoolean subsDone, PlayPassCallback listener) {
        this.plugin = plugin;
        this.inAppDone = inAppDone;
        this.subsDone = subsDone;
        this.listener = listener;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        boolean active = false;
        // A failed query or a null list counts as no active pass, but its query is still marked
        // done below so the check can finish.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                for (String productId : purchase.getProducts()) {
                    active |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                            && (plugin.playPassInAppIds.contains(productId) || plugin.playPassSubsIds.contains(productId));
                }
            }
        }
        // Example with both queries asked: the first answer flips inAppDone, and onAnswer returns
        // because subsDone is still false; the second finds inAppDone set, sets subsDone, and
        // onAnswer completes. With no in-app query, every answer sets subsDone.
        if (!(listener.queryInApp && inAppDone.compareAndSet(false, true))) {
            subsDone.set(true);
        }
        listener.onAnswer(active);
    }
}
