/*
 * Carries the data for a subscription upgrade until the owned old purchase has been looked up,
 * then onOldPurchase turns it into a Play Billing flow. The old purchase's token goes into the
 * subscription update parameters so Play replaces that subscription, while the new product's
 * details and offer token come from the IapProduct entry. A failure at any step is reported
 * through plugin.sendTransactionFailed and ends the attempt. A launched flow marks the plugin as
 * purchasing and records newProductId in plugin.lastBuyProductId.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.alvolor.hcframework.iap.IapPlugin;
import com.alvolor.hcframework.iap.IapProduct;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.common.collect.ImmutableList;

/** Launches the purchase flow that replaces the old subscription with the new one. */
public final class UpgradeCallback {
    public final IapPlugin plugin;
    public final String oldProductId;
    public final String targetInfo;
    public final IapProduct entry;
    public final Activity activity;
    public final String newProductId;

    public UpgradeCallback(IapPlugin plugin, String oldProductId, String targetInfo, IapProduct entry,
            Activity activity, String newProductId) {
        this.plugin = plugin;
        this.oldProductId = oldProductId;
        this.targetInfo = targetInfo;
        this.entry = entry;
        this.activity = activity;
        this.newProductId = newProductId;
    }

    /**
     * Receives the result of the old-subscription lookup; a null oldPurchase means it is not
     * owned, and queryResult is forwarded with that failure.
     */
    public void onOldPurchase(Purchase oldPurchase, BillingResult queryResult) {
        if (oldPurchase == null) {
            Log.e("HCFramework", "Upgrade subscription product failed! Old subscription not owned!".concat(targetInfo));
            plugin.sendTransactionFailed(null, queryResult, "Can not find the old subscription!");
            return;
        }
        if (entry.productDetails == null) {
            Log.e("HCFramework", "Upgrade subscription product failed! Can not find the new product details!".concat(targetInfo));
            plugin.sendTransactionFailed(null, null, "Can not find the new product details!");
            // Asks for the details again, but this attempt has already been reported as failed and
            // returns.
            entry.queryProductDetailsAsync();
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder product =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(entry.productDetails);
        String offerToken = entry.getOfferToken();
        // An empty offer token is left unset instead of being passed to the builder.
        if (!offerToken.isEmpty()) {
            product.setOfferToken(offerToken);
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(ImmutableList.of(product.build()))
                .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldPurchase.getPurchaseToken())
                        .build())
                .build();
        // OK here means Play's purchase screen opened, not that the upgrade was paid.
        BillingResult billingResult = plugin.billingClient.launchBillingFlow(activity, params);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Both fields stay untouched when the launch fails.
            plugin.isPurchasing.set(true);
            plugin.lastBuyProductId = newProductId;
        } else {
            Log.e("HCFramework", "Upgrade subscription product failed! launchBillingFlow responseCode="
                    + billingResult.getResponseCode() + targetInfo);
            plugin.sendTransactionFailed(null, billingResult, null);
        }
    }
}
