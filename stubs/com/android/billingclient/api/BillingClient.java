// Stand-in for Google Play Billing's BillingClient (a billing service, not rebuilt here). It
// answers on the main thread, as Play does, and always unpaid: product details come from the
// product list stubs/billing-products.json, no purchase is owned, every purchase flow ends
// cancelled, and consuming or acknowledging finds nothing owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    protected BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here, whereas the library's build rejects a missing context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are ignored, and build here works without this call. The library's build
         * instead throws when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup always succeeds here, one main-looper turn later, and onBillingServiceDisconnected
        // is never called. The library can report setup errors and later disconnects.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            // Answers from the product list on the class path instead of from Play, and re-reads
            // that list on every call.
            for (ProductDetails details : catalog()) {
                for (QueryProductDetailsParams.Product product : params.products) {
                    if (product.productId.equals(details.getProductId())
                            && product.productType.equals(details.getProductType())) {
                        found.add(details);
                    }
                }
            }
        }
        BillingResult billingResult = ready ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        mainHandler.post(() -> listener.onProductDetailsResponse(billingResult, new QueryProductDetailsResult(found)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult billingResult = ready ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        // Always answers with an empty list, where the library returns the purchases the user
        // owns.
        mainHandler.post(() -> listener.onQueryPurchasesResponse(billingResult, Collections.emptyList()));
    }

    /** The flow opens; no payment can be made in it, so it ends cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "No payment can be made here"), null));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Unlike the library, which answers SERVICE_DISCONNECTED when not connected, this never checks
     * the connection and always answers ITEM_NOT_OWNED.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(
                result(BillingResponseCode.ITEM_NOT_OWNED, "Nothing is owned"), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                result(BillingResponseCode.ITEM_NOT_OWNED, "Nothing is owned")));
    }

    /** The products on sale, read from billing-products.json on the class path. */
    private static List<ProductDetails> catalog() {
        List<ProductDetails> list = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("/billing-products.json")) {
            JSONArray products = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < products.length(); i++) {
                list.add(new ProductDetails(products.getJSONObject(i)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("billing-products.json is unreadable", e);
        }
        return list;
    }
}
