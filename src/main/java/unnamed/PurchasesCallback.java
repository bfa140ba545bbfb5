package unnamed;

import com.alvolor.hcframework.iap.IapPlugin;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * The subscription query of an upgrade: puts the owned subscriptions back into the cache and
 * hands the purchase of the old subscription (null when it is not owned) to the upgrade.
 */
public final class PurchasesCallback implements PurchasesResponseListener {
    public final int kind;
    public final IapPlugin plugin;
    public final String oldProductId;
    public final UpgradeCallback callback;

    public PurchasesCallback(int kind, IapPlugin plugin, String oldProductId, UpgradeCallback callback) {
        this.kind = kind;
        this.plugin = plugin;
        this.oldProductId = oldProductId;
        this.callback = callback;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PurchaseQueryListener.addOwned(plugin, purchases);
        }
        callback.onOldPurchase((Purchase) plugin.ownedPurchases.get(oldProductId), billingResult);
    }
}
