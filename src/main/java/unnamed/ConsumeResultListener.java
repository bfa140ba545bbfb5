/*
 * Handles the billing client's consume callback. On an OK response it removes every id in
 * productIds from the plugin's ownedPurchases cache. On any other code it logs a warning with the
 * ids and debug message.
 */
package unnamed;

import android.util.Log;

import com.alvolor.hcframework.iap.IapPlugin;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import java.util.List;

/** Drops a consumed owned item from the owned cache. */
public final class ConsumeResultListener implements ConsumeResponseListener {
    public final int kind;
    public final IapPlugin plugin;
    public final List productIds;

    public ConsumeResultListener(int kind, IapPlugin plugin, List productIds) {
        this.kind = kind;
        this.plugin = plugin;
        this.productIds = productIds;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // A failed consume returns before the loop, so the ids stay in ownedPurchases.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("HCFramework", "Consume owned item failed: " + productIds + "," + billingResult.getDebugMessage());
            return;
        }
        // Removal is by product id, and the purchaseToken argument is not used.
        for (Object productId : productIds) {
            plugin.ownedPurchases.remove(productId);
        }
    }
}
