/*
 * Listens for the billing connection. Once it is set up, it starts the details query for each
 * product in the plugin's map and then the purchase query. A failed setup only logs. A dropped
 * connection starts a new one with one retry fewer, so a start value of 3 allows at most three
 * reconnects.
 */
package unnamed;

import android.util.Log;

import com.alvolor.hcframework.iap.IapPlugin;
import com.alvolor.hcframework.iap.IapProduct;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Once billing is connected, loads every product's details and the purchases; a lost connection
 * is tried again while retries remain.
 */
public final class ConnectionListener implements BillingClientStateListener {
    public final IapPlugin plugin;
    public final int retries;

    public ConnectionListener(IapPlugin plugin, int retries) {
        this.plugin = plugin;
        this.retries = retries;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A setup that does not return OK is logged and not retried; only a later disconnect leads
        // to a retry.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("HCFramework", "IAP connection failed: " + billingResult.getDebugMessage());
            return;
        }
        Log.i("HCFramework", "IAP connected");
        // Each value in the map is cast to IapProduct, so the map may hold nothing else.
        for (Object product : plugin.productDetailsMap.values()) {
            ((IapProduct) product).queryProductDetailsAsync();
        }
        plugin.queryPurchases(new PurchaseQueryListener(plugin));
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w("HCFramework", "IAP disconnected, retries left: " + retries);
        // Stops at zero retries, or when the plugin's billing client is gone.
        if (retries > 0 && plugin.billingClient != null) {
            plugin.billingClient.startConnection(new ConnectionListener(plugin, retries - 1));
        }
    }
}
