package unnamed;

import com.alvolor.hcframework.iap.IapPlugin;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * After the Play Pass query, rebuilds the owned-purchase cache; as a purchases listener, adds the
 * purchased products it is given to that cache.
 */
public final class PurchaseQueryListener implements AlertCallback, PurchasesResponseListener {
    public final IapPlugin plugin;

    public PurchaseQueryListener(IapPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onComplete() {
        plugin.queryAllPurchases(null);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            addOwned(plugin, purchases);
        }
    }

    /** Puts each product of each purchased (not pending) purchase into the cache. */
    static void addOwned(IapPlugin plugin, List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                for (String productId : purchase.getProducts()) {
                    plugin.ownedPurchases.put(productId, purchase);
                }
            }
        }
    }
}
