/*
 * Receives the Billing answer to consuming or acknowledging one purchase, updates the plugin's
 * owned-purchase cache on success, then logs and reports the outcome to Unity through finish;
 * productIdsString is used only in the log line.
 */
package unnamed;

import android.util.Log;

import com.alvolor.hcframework.iap.IapPlugin;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Ends a verified purchase: a consumed one leaves the owned cache, an acknowledged one enters it,
 * and Unity gets OnTransactionComplete; a refusal gives OnTransactionFailed.
 */
public final class PurchaseActionListener implements ConsumeResponseListener, AcknowledgePurchaseResponseListener {
    public final IapPlugin plugin;
    public final String productIdsString;
    public final List productIds;
    public final Purchase purchase;

    public PurchaseActionListener(IapPlugin plugin, String productIdsString, List productIds, Purchase purchase) {
        this.plugin = plugin;
        this.productIdsString = productIdsString;
        this.productIds = productIds;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // On success every product of the purchase leaves the cache, so it no longer counts as
        // owned; on failure the cache is left as it was.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Object productId : productIds) {
                plugin.ownedPurchases.remove(productId);
            }
        }
        finish("Consume", billingResult);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Each product id maps to the same Purchase, and an existing entry for that id is
            // replaced.
            for (Object productId : productIds) {
                plugin.ownedPurchases.put(productId, purchase);
            }
        }
        finish("Acknowledge", billingResult);
    }

    private void finish(String action, BillingResult billingResult) {
        Log.i("HCFramework", action + " end: productId=" + productIdsString + ",responseCode=" + billingResult.getResponseCode());
        // The cache is updated before Unity is told; any code other than OK goes to
        // sendTransactionFailed with null as its third argument.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            plugin.sendTransactionComplete(purchase, billingResult);
        } else {
            plugin.sendTransactionFailed(purchase, billingResult, null);
        }
    }
}
