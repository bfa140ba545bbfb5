/*
 * Connects Google Play Billing to the game through one shared instance that holds the configured
 * product id lists, the details for each product, a cache of owned purchases and the purchase
 * flags, and static entry points drive it. initBilling must run first: it fills the id lists,
 * builds the BillingClient with this instance as purchase listener, and creates one IapProduct per
 * id. If the client is already connected, it also starts the detail and purchase queries. Buy,
 * subscribe and upgrade calls check state, launch the billing flow and record the product id.
 * Results arrive in onPurchasesUpdated, and each outcome goes out as JSON to the
 * HCFrameworkReceiver object through UnitySendMessage.
 */
package com.alvolor.hcframework.iap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.alvolor.hcframework.utils.Utilities;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PluginHolder;
import unnamed.ConnectionListener;
import unnamed.PurchasesCallback;
import unnamed.NetworkState;
import unnamed.MergedQueryListener;
import unnamed.PurchaseActionListener;
import unnamed.PurchaseQueryListener;
import unnamed.UpgradeCallback;
import unnamed.ConsumeResultListener;
import unnamed.PlayPassCallback;
import unnamed.PlayPassQueryListener;
import unnamed.AlertCallback;

/**
 * Acts as the purchases-updated listener of the BillingClient it builds, so results of every
 * billing flow launched here come back through onPurchasesUpdated on the shared instance.
 */
public class IapPlugin implements PurchasesUpdatedListener {

    /**
     * Guards the one-time setup in initBilling. It is set true at the end even when no application
     * context was available and no client was built, so a later initBilling call does nothing.
     */
    public static boolean m_Initialized = false;

    /**
     * Built in initBilling and set to null by onActivityDestroy. Static entry points check isReady
     * before touching it, so a null client makes them fail or return defaults.
     */
    public BillingClient billingClient;

    public int maxConnectionRetries = 10;

    /**
     * Ids that must be consumed after verification. hasConsumableProduct matches purchases against
     * this list, and onPurchasesUpdated checks lastBuyProductId against it.
     */
    public final ArrayList consumableIds = new ArrayList();
    /**
     * Holds the consumable ids followed by the non-consumable ids. Each gets an IapProduct created
     * with the in-app flag set, and consumeOwnerItem only consumes ids found here.
     */
    public final ArrayList inAppProductIds = new ArrayList();
    /**
     * Subscription ids. Each gets an IapProduct created with the in-app flag cleared, and
     * updateSubscriptions drops them from the owned cache before it queries again.
     */
    public final ArrayList subscriptionIds = new ArrayList();

    /**
     * Set by sendTransactionVerify and read by onVerifyProduct, so only the most recent purchase
     * sent for verification can be consumed or acknowledged.
     */
    public Purchase lastVerifyPurchase = null;

    /**
     * Only their emptiness is read here: queryPurchases issues an in-app or subscription query
     * only for a non-empty list, and queryAllPurchases counts them when deciding which types to
     * query.
     */
    public final ArrayList playPassInAppIds = new ArrayList();
    public final ArrayList playPassSubsIds = new ArrayList();

    /**
     * Set when a billing flow launches with OK, so buildTransactionJson can still report a SkuID
     * when the result has no Purchase. It is cleared after that use and by updateSubscriptions.
     */
    public String lastBuyProductId = "";

    /**
     * Every static entry point goes through this holder instance, so all calls share the same
     * lists, maps and flags.
     */
    public static IapPlugin getInstance() {
        return PluginHolder.instance;
    }

    /**
     * Reported to the game as "1" or "0" by sendPlayPassStatus and returned by hasActivePlayPass.
     */
    public final AtomicBoolean hasPlayPass = new AtomicBoolean(false);
    /**
     * Set true only after launchBillingFlow returns OK. The transaction-complete, failed and
     * restored senders clear it, but the verify sender does not, and while it is set
     * onActivityResume skips the purchase query.
     */
    public final AtomicBoolean isPurchasing = new AtomicBoolean(false);

    /**
     * Stops queryPurchases from starting a second Play Pass round; a call that arrives during a
     * round only gets its callback run straight away.
     */
    public volatile boolean queryInProgress = false;

    /**
     * Maps each product id to its IapProduct. Price getters, buyProduct, subscribe and
     * upgradeSubscription all look ids up here, so an id missing from initBilling's lists can't be
     * bought.
     */
    public final HashMap productDetailsMap = new HashMap();

    /**
     * Cache of owned purchases keyed by product id. It is volatile because queryAllPurchases can
     * replace the whole map instead of clearing it, and readers pick up the new reference.
     */
    public volatile ConcurrentHashMap ownedPurchases = new ConcurrentHashMap();

    /**
     * Filled in initBilling; buildTransactionJson uses it to turn a response code into the
     * ErrorCodeString field, with "Unknown" for codes not listed here.
     */
    public final HashMap responseCodeNames = new HashMap();

    /**
     * Each queryAllPurchases round takes the next value and passes it to its MergedQueryListener,
     * so every round carries its own id.
     */
    public final AtomicInteger queryCounter = new AtomicInteger();

    /**
     * Each argument is a string that Utilities.stringToList turns into a list of product ids.
     * Calls after the first return at once because of m_Initialized.
     */
    public static void initBilling(
            String consumeArrayArg,
            String nonConsumeArrayArg,
            String subsArrayArg,
            String playPassInAppArrayArg,
            String playPassSubsArrayArg) {
        if (!m_Initialized) {
            IapPlugin instance = getInstance();
            HashMap productDetailsMap = instance.productDetailsMap;
            ArrayList consumableIds = instance.consumableIds;
            // Consumables are added first and then copied into inAppProductIds, so every
            // consumable id is also an in-app id.
            consumableIds.addAll(Utilities.getInstance().stringToList(consumeArrayArg));
            List nonConsumableArray =
                    Utilities.getInstance().stringToList(nonConsumeArrayArg);
            ArrayList inAppProductIds = instance.inAppProductIds;
            inAppProductIds.addAll(consumableIds);
            inAppProductIds.addAll(nonConsumableArray);
            ArrayList subscriptionIds = instance.subscriptionIds;
            subscriptionIds.addAll(Utilities.getInstance().stringToList(subsArrayArg));
            ArrayList playPassInAppIds = instance.playPassInAppIds;
            playPassInAppIds.addAll(
                    Utilities.getInstance().stringToList(playPassInAppArrayArg));
            ArrayList playPassSubsIds = instance.playPassSubsIds;
            playPassSubsIds.addAll(
                    Utilities.getInstance().stringToList(playPassSubsArrayArg));
            // The table is filled here, so buildTransactionJson before initBilling reports every
            // code as "Unknown".
            HashMap codes = instance.responseCodeNames;
            codes.put(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "SERVICE_TIMEOUT");
            codes.put(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "FEATURE_NOT_SUPPORTED");
            codes.put(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "SERVICE_DISCONNECTED");
            codes.put(BillingClient.BillingResponseCode.OK, "OK");
            codes.put(BillingClient.BillingResponseCode.USER_CANCELED, "USER_CANCELED");
            codes.put(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "SERVICE_UNAVAILABLE");
            codes.put(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "BILLING_UNAVAILABLE");
            codes.put(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "ITEM_UNAVAILABLE");
            codes.put(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "DEVELOPER_ERROR");
            codes.put(BillingClient.BillingResponseCode.ERROR, "ERROR");
            codes.put(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "ITEM_ALREADY_OWNED");
            codes.put(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "ITEM_NOT_OWNED");
            Log.i("HCFramework", "Initialize consumable: " + consumableIds.size());
            Log.i("HCFramework", "Initialize non consumable: " + nonConsumableArray.size());
            Log.i("HCFramework", "Initialize subscription: " + subscriptionIds.size());
            Log.i("HCFramework", "Initialize Play Pass InApp: " + playPassInAppIds.size());
            Log.i("HCFramework", "Initialize Play Pass SUBS: " + playPassSubsIds.size());
            Context applicationContext = Utilities.getInstance().getApplicationContext();
            // Without an application context no client is built, yet setup is still marked done
            // below, so isReady stays false for good.
            if (applicationContext != null) {
                // enablePendingPurchases with one-time products lets Play return PENDING
                // purchases, which onPurchasesUpdated logs without sending a result to the game.
                instance.billingClient = BillingClient.newBuilder(applicationContext)
                        .setListener(instance)
                        .enablePendingPurchases(
                                PendingPurchasesParams.newBuilder()
                                        .enableOneTimeProducts()
                                        .build())
                        .build();
                // When an id is in both the in-app and subscription lists, the subscription put
                // below replaces the in-app entry, because the same key is written twice.
                productDetailsMap.clear();
                Iterator iterator = inAppProductIds.iterator();
                Object next;

                String s;
                while (iterator.hasNext()) {
                    next = iterator.next();
                    s = (String) next;
                    // The true flag marks an in-app product. Duplicate ids in the lists collapse
                    // into one map entry.
                    productDetailsMap.put(s, new IapProduct(instance.billingClient, s, true));
                }

                iterator = subscriptionIds.iterator();

                while (iterator.hasNext()) {
                    next = iterator.next();
                    s = (String) next;
                    // The false flag marks a subscription product.
                    productDetailsMap.put(s, new IapProduct(instance.billingClient, s, false));
                }

                // ensureConnection returns false right after it starts a connection. If the client
                // is not connected yet, no detail query and no purchase query runs from here.
                if (instance.ensureConnection()) {
                    if (instance.ensureConnection() && instance.billingClient != null) {
                        iterator = productDetailsMap.values().iterator();

                        while (iterator.hasNext()) {
                            IapProduct entry = (IapProduct) iterator.next();
                            entry.queryProductDetailsAsync();
                        }
                    }

                    // Refreshes Play Pass ownership and reports the status to the game once the
                    // queries finish.
                    instance.queryPurchases(new PurchaseQueryListener(instance));
                }
            }

            m_Initialized = true;
        }
    }

    /**
     * Ready means setup has run, a client exists, and the client itself reports it is connected.
     * Most public calls bail out or return a default when this is false.
     */
    public static boolean isReady() {
        IapPlugin instance = getInstance();
        if (m_Initialized) {
            BillingClient client = instance.billingClient;
            return client != null && client.isReady();
        }
        return false;
    }

    /**
     * Returns true once every IapProduct has its isPriceReady flag set. With no products
     * configured the loop never runs, so it is true as soon as the client is ready.
     */
    public static boolean isPriceReady() {
        if (isReady()) {
            Iterator iterator = getInstance().productDetailsMap.values().iterator();

            while (iterator.hasNext()) {
                IapProduct entry = (IapProduct) iterator.next();
                if (!entry.isPriceReady) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in this order: activity, client readiness, network, known id, loaded details.
     * Each failure goes to the game as OnTransactionFailed carrying only its errInfo text.
     */
    public static void buyProduct(String productId) {
        IapPlugin instance = getInstance();
        Activity activity = Utilities.getInstance().getUnityActivity();
        if (activity == null) {
            Log.e("HCFramework", "Buy product failed! unityActivity = null");
            instance.sendTransactionFailed(
                    null,
                    null,
                    "unityActivity = null");
        } else if (!isReady()) {
            Log.e("HCFramework", "Buy product failed! Billing client not ready! productId=" + productId);
            instance.sendTransactionFailed(
                    null,
                    null,
                    "Billing client not ready");
        } else if (!NetworkState.instance.available) {
            Log.e("HCFramework", "Buy product failed! The network is not available! productId=" + productId);
            instance.sendTransactionFailed(
                    null,
                    null,
                    "The network is not available!");
        } else {
            // An id not given to initBilling has no entry here, so it fails at once.
            IapProduct entry = (IapProduct) instance.productDetailsMap.get(productId);
            if (entry == null) {
                Log.e("HCFramework", "Buy product failed! Can not find the product details! productId=" + productId);
                instance.sendTransactionFailed(
                        null,
                        null,
                        "Can not find the product details!");
            } else {
                Log.d("HCFramework", "buyProduct: productId=" + productId);
                // Details are filled in by an async query, so a purchase can come before they
                // load. The failure is reported, and the query below is started again so a later
                // try may succeed.
                if (entry.productDetails == null) {
                    Log.e("HCFramework", "Buy product failed! Can not find the product details! productId=" + productId);
                    instance.sendTransactionFailed(
                            null,
                            null,
                            "Can not find the product details!");
                    entry.queryProductDetailsAsync();
                } else {
                    // A single in-app product with no offer token is placed in the billing flow.
                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams =
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(entry.productDetails)
                                            .build());
                    BillingFlowParams billingFlowParams =
                            BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParams)
                                    .build();
                    BillingResult billingResult =
                            instance.billingClient.launchBillingFlow(activity, billingFlowParams);
                    // OK only means the Play purchase screen was shown. The real result arrives
                    // later in onPurchasesUpdated, which needs isPurchasing and lastBuyProductId
                    // set here.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        instance.isPurchasing.set(true);
                        instance.lastBuyProductId = productId;
                    } else {
                        Log.e(
                                "HCFramework",
                                "Buy product failed! launchBillingFlow responseCode="
                                        + billingResult.getResponseCode()
                                        + ",debug message="
                                        + billingResult.getDebugMessage());
                        // A null purchase makes buildTransactionJson fall back to
                        // lastBuyProductId, which this call has not set. The SkuID comes from an
                        // earlier launch if one left it set.
                        instance.sendTransactionFailed(null, billingResult, null);
                    }
                }
            }
        }
    }

    /**
     * Sends the toString text of the loaded product details as OnQueryProductDetail. It sends
     * nothing when the client is not ready, the id is unknown, or details are not loaded yet.
     */
    public static void unityQueryProductDetail(String skuProductId) {
        if (isReady()) {
            IapPlugin instance = getInstance();
            IapProduct productEntry = (IapProduct) instance.productDetailsMap.get(skuProductId);
            if (productEntry != null && productEntry.productDetails != null) {
                String unityMessage = productEntry.productDetails.toString();
                Utilities.getInstance()
                        .UnitySendMessage("HCFrameworkReceiver", "OnQueryProductDetail", unityMessage);
                Log.i("HCFramework", "IAP QUERY PRODUCT DETAIL: " + unityMessage);
            }
        }
    }

    /**
     * Passing no callback makes queryPurchases report the Play Pass status on its own path,
     * without a completion hook.
     */
    public static void unityQueryPlayPassStatus() {
        if (isReady()) {
            getInstance().queryPurchases(null);
        }
    }

    public static boolean hasActivePlayPass() {
        return getInstance().hasPlayPass.get();
    }

    /**
     * Only reads the local cache, so the answer is as fresh as the last purchase query, and it is
     * false whenever the client is not ready.
     */
    public static boolean isProductOwned(String productId) {
        if (isReady()) {
            IapPlugin instance = getInstance();
            return instance.ownedPurchases.containsKey(productId);
        } else {
            return false;
        }
    }

    /**
     * Returns "none" when the client is not ready or the id is unknown. A known entry returns its
     * localizedPriceText as stored, even before its price has loaded.
     */
    public static String getLocalizedPriceText(String productId) {
        if (isReady()) {
            IapPlugin instance = getInstance();
            IapProduct productEntry = (IapProduct) instance.productDetailsMap.get(productId);
            if (productEntry != null) {
                return productEntry.localizedPriceText;
            }
        }

        return "none";
    }

    /**
     * Divides the stored amount by one million, for example 1990000 becomes 1.99. It returns -1.0
     * when the client is not ready or the id is unknown.
     */
    public static double getLocalizedPrice(String productId) {
        if (isReady()) {
            IapPlugin instance = getInstance();
            IapProduct productEntry = (IapProduct) instance.productDetailsMap.get(productId);
            if (productEntry != null) {
                return (double) productEntry.localizedPrice / 1000000.0D;
            }
        }

        return -1.0D;
    }

    /**
     * Falls back to "USD" when the client is not ready or the id is unknown, so the caller can't
     * tell a real USD price from a missing one.
     */
    public static String getPriceCurrencyCode(String productId) {
        if (isReady()) {
            IapPlugin instance = getInstance();
            IapProduct productEntry = (IapProduct) instance.productDetailsMap.get(productId);
            if (productEntry != null) {
                return productEntry.priceCurrencyCode;
            }
        }

        return "USD";
    }

    /**
     * Runs the same checks and reports as buyProduct, but may attach a subscription offer token to
     * the billing flow.
     */
    public static void subscribe(String productId) {
        IapPlugin instance = getInstance();
        Activity activity = Utilities.getInstance().getUnityActivity();
        if (activity == null) {
            Log.e("HCFramework", "Subscribe product failed! unityActivity = null");
            instance.sendTransactionFailed(
                    null,
                    null,
                    "unityActivity = null");
        } else if (!isReady()) {
            Log.e("HCFramework", "Subscribe product failed! Billing client not ready! productId=" + productId);
            instance.sendTransactionFailed(
                    null,
                    null,
                    "Billing client not ready");
        } else if (!NetworkState.instance.available) {
            Log.e("HCFramework", "Buy product failed! The network is not available! productId=" + productId);
            instance.sendTransactionFailed(
                    null,
                    null,
                    "The network is not available!");
        } else {
            IapProduct entry = (IapProduct) instance.productDetailsMap.get(productId);
            if (entry == null) {
                Log.e("HCFramework", "Subscribe product failed! Can not find the product details! productId=" + productId);
                instance.sendTransactionFailed(
                        null,
                        null,
                        "Can not find the product details!");
            } else {
                Log.d("HCFramework", "subscribe: productId=" + productId);
                if (entry.productDetails == null) {
                    Log.e("HCFramework", "Subscribe product failed! Can not find the product details! productId=" + productId);
                    instance.sendTransactionFailed(
                            null,
                            null,
                            "Can not find the product details!");
                    entry.queryProductDetailsAsync();
                } else {
                    // An empty token from the entry means no offer is set and the builder gets
                    // only the product details. Any other token is passed on with setOfferToken.
                    String offerToken = entry.getOfferToken();
                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams;
                    if (offerToken.isEmpty()) {
                        productDetailsParams =
                                ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(entry.productDetails)
                                                .build());
                    } else {
                        productDetailsParams =
                                ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(entry.productDetails)
                                                .setOfferToken(offerToken)
                                                .build());
                    }

                    BillingFlowParams billingFlowParams =
                            BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParams)
                                    .build();
                    BillingResult billingResult =
                            instance.billingClient.launchBillingFlow(activity, billingFlowParams);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        instance.isPurchasing.set(true);
                        instance.lastBuyProductId = productId;
                    } else {
                        Log.e(
                                "HCFramework",
                                "Subscribe product failed! launchBillingFlow responseCode="
                                        + billingResult.getResponseCode()
                                        + ",debug message="
                                        + billingResult.getDebugMessage());
                        instance.sendTransactionFailed(null, billingResult, null);
                    }
                }
            }
        }
    }

    /**
     * No Play query runs here: it only checks the owned cache, sends OnTransactionRestored with
     * the cached purchase and returns true on a hit. A miss returns false and sends nothing.
     */
    public static boolean restore(String productId) {
        Log.d("HCFramework", "restore: productId=" + productId);
        IapPlugin instance = getInstance();
        if (!NetworkState.instance.available) {
            Log.e("HCFramework", "Buy product failed! The network is not available! productId=" + productId);
            instance.sendTransactionFailed(
                    null,
                    null,
                    "The network is not available!");
            return false;
        } else if (isProductOwned(productId)) {
            Log.d("HCFramework", "Product already owned: " + productId);
            instance.sendTransactionRestored((Purchase) instance.ownedPurchases.get(productId), null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears lastBuyProductId first so later reports without a purchase carry no stale SkuID.
     */
    public static void updateSubscriptions() {
        if (isReady()) {
            IapPlugin instance = getInstance();
            instance.lastBuyProductId = "";
            Iterator iterator = getInstance().subscriptionIds.iterator();

            // Drops every configured subscription from the cache before the query, so a
            // subscription that has ended stays gone if Play no longer returns it.
            while (iterator.hasNext()) {
                Object subsId = iterator.next();
                String subId = (String) subsId;
                instance.ownedPurchases.remove(subId);
            }

            QueryPurchasesParams queryPurchasesParams =
                    QueryPurchasesParams.newBuilder().setProductType("subs").build();
            instance.billingClient.queryPurchasesAsync(
                    queryPurchasesParams, new PurchaseQueryListener(instance));
        }
    }

    /**
     * targetInfo is only added to log lines so each failure shows both ids, for example "
     * oldProductId=a,newProductId=b".
     */
    public static void upgradeSubscription(String oldProductId, String newProductId) {
        String targetInfo = " oldProductId=" + oldProductId + ",newProductId=" + newProductId;
        IapPlugin instance = getInstance();
        Activity activity = Utilities.getInstance().getUnityActivity();
        if (activity == null) {
            Log.e("HCFramework", "Upgrade subscription product failed! unityActivity = null");
            instance.sendTransactionFailed(
                    null,
                    null,
                    "unityActivity = null");
        } else if (!isReady()) {
            Log.e(
                    "HCFramework",
                    "Upgrade subscription product failed! Billing client not ready!".concat(targetInfo));
            instance.sendTransactionFailed(
                    null,
                    null,
                    "Billing client not ready");
        } else if (!NetworkState.instance.available) {
            Log.e("HCFramework", "Buy product failed! The network is not available!".concat(targetInfo));
            instance.sendTransactionFailed(
                    null,
                    null,
                    "The network is not available!");
        } else {
            // Only the new product must be known here; the old id is only removed from the cache
            // and passed to the callbacks.
            IapProduct entry = (IapProduct) instance.productDetailsMap.get(newProductId);
            if (entry == null) {
                Log.e(
                        "HCFramework",
                        "Upgrade subscription product failed! Can not find the new product details!"
                                .concat(targetInfo));
                instance.sendTransactionFailed(
                        null,
                        null,
                        "Can not find the new product details!");
            } else {
                // The activity, the new entry and both ids are held by UpgradeCallback, which a
                // PurchasesCallback built with code 7 receives after a fresh subscription query.
                UpgradeCallback callback =
                        new UpgradeCallback(
                                instance, oldProductId, targetInfo, entry, activity, newProductId);
                // The old subscription leaves the cache before the query, so it is only listed as
                // owned again if the query callbacks put it back.
                instance.ownedPurchases.remove(oldProductId);
                QueryPurchasesParams queryPurchasesParams =
                        QueryPurchasesParams.newBuilder().setProductType("subs").build();
                instance.billingClient.queryPurchasesAsync(
                        queryPurchasesParams, new PurchasesCallback(7, instance, oldProductId, callback));
            }
        }
    }

    /**
     * The game answers an OnTransactionVerify message here. On success with a matching
     * lastVerifyPurchase, a purchase holding any consumable is consumed; otherwise an
     * unacknowledged one is acknowledged and an acknowledged one is reported as an error.
     */
    public static void onVerifyProduct(String productId, boolean isSuccess) {
        IapPlugin instance = getInstance();
        if (isSuccess && instance.lastVerifyPurchase != null) {
            List skuIdArray = instance.lastVerifyPurchase.getProducts();
            // The verified id must be one of the products in the pending purchase. A mismatch is
            // reported as a verify failure and the purchase is left as it is.
            if (!skuIdArray.contains(productId)) {
                Log.e(
                        "HCFramework",
                        "onVerifyProductEnd: IAP Verify failed! lastVerifyPurchase=" + instance.lastVerifyPurchase);
                if (instance.lastVerifyPurchase != null) {
                    instance.sendTransactionFailed(
                            instance.lastVerifyPurchase,
                            null,
                            "IAP verify failed");
                }

                return;
            }

            // Consuming comes first: a purchase holding any consumable id is consumed, even if it
            // also holds other products. The result is handled by PurchaseActionListener.
            if (instance.hasConsumableProduct(skuIdArray)) {
                if (instance.billingClient == null) {
                    return;
                }

                // The purchase token and product list come from the purchase itself, not from
                // productId, so every product in it is handled together.
                List productIds = instance.lastVerifyPurchase.getProducts();
                String consumeToken = instance.lastVerifyPurchase.getPurchaseToken();
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder().setPurchaseToken(consumeToken).build();
                String productIdsString = Utilities.getInstance().listToString(productIds);
                Log.i("HCFramework", "Consume async start: productId=" + productIdsString);
                instance.billingClient.consumeAsync(
                        consumeParams,
                        new PurchaseActionListener(
                                instance,
                                productIdsString,
                                productIds,
                                instance.lastVerifyPurchase));
            } else if (!instance.lastVerifyPurchase.isAcknowledged()) {
                // Play requires acknowledging a non-consumable purchase. The same listener type
                // handles the result, with the product ids joined into a string for its logs.
                if (instance.billingClient == null) {
                    return;
                }

                List productIds = instance.lastVerifyPurchase.getProducts();
                String ackToken = instance.lastVerifyPurchase.getPurchaseToken();
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(ackToken)
                                .build();
                String productIdsString = Utilities.getInstance().listToString(productIds);
                Log.i("HCFramework", "Acknowledge purchase start: productId=" + productIdsString);
                instance.billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        new PurchaseActionListener(
                                instance,
                                productIdsString,
                                productIds,
                                instance.lastVerifyPurchase));
            } else {
                // Reached when the purchase holds no consumable and is already acknowledged, so
                // there is nothing left to do and it is reported as an error.
                Log.e(
                        "HCFramework",
                        "onVerifyProductEnd: Unknown error! lastVerifyPurchase=" + instance.lastVerifyPurchase);
                instance.sendTransactionFailed(instance.lastVerifyPurchase, null, "IAP Unknown error!");
            }

            return;
        }

        // Reached when isSuccess is false or no purchase is waiting for verification. A failure
        // message is sent only when a purchase exists to report.
        Log.e(
                "HCFramework",
                "onVerifyProductEnd: IAP Verify failed! lastVerifyPurchase=" + instance.lastVerifyPurchase);
        if (instance.lastVerifyPurchase != null) {
            instance.sendTransactionFailed(instance.lastVerifyPurchase, null, "IAP verify failed");
        }
    }

    /**
     * Consumes the cached purchase for an id that is owned and listed as in-app. Non-consumable
     * ids are in that list too, so they are consumed as well. Subscription ids are skipped.
     */
    public static void consumeOwnerItem(String productId) {
        IapPlugin instance = getInstance();
        if (isProductOwned(productId) && instance.inAppProductIds.contains(productId)) {
            Purchase purchase = (Purchase) instance.ownedPurchases.get(productId);
            if (purchase != null) {
                List productIds = purchase.getProducts();
                String consumeToken = purchase.getPurchaseToken();
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder().setPurchaseToken(consumeToken).build();
                // The cached purchase's token drives the consume, and ConsumeResultListener gets
                // the purchase's product list with mode 0.
                instance.billingClient.consumeAsync(
                        consumeParams, new ConsumeResultListener(0, instance, productIds));
            }
        }
    }

    /**
     * Tries consumeOwnerItem for every cached id; subscriptions are filtered out inside it.
     * Iterating the ConcurrentHashMap key set stays valid while entries change.
     */
    public static void consumeOwnerItems() {
        if (isReady()) {
            Iterator iterator = getInstance().ownedPurchases.keySet().iterator();

            while (iterator.hasNext()) {
                String productId = (String) iterator.next();
                consumeOwnerItem(productId);
            }
        }
    }

    /**
     * 返回用逗号分隔的已拥有商品ids
     */
    public static String getOwnedItems() {
        // Ids come in the map's own key order, and an empty string means nothing is cached.
        return TextUtils.join(
                ",", getInstance().ownedPurchases.keySet());
    }

    /**
     * Locks on the class while ending the connection and dropping the client. After this, isReady
     * is false, and since m_Initialized stays true, initBilling builds no new client.
     */
    public static void onActivityDestroy() {
        IapPlugin frameworkIAP = PluginHolder.instance;
        synchronized (IapPlugin.class) {
            if (isReady()) {
                frameworkIAP.billingClient.endConnection();
                frameworkIAP.billingClient = null;
            }
        }
    }

    /**
     * Runs the Play Pass query when the app comes back, but not during an open purchase, so a
     * result still on its way does not race the refresh.
     */
    public static void onActivityResume() {
        if (isReady()) {
            IapPlugin instance = getInstance();
            if (instance.isPurchasing.get()) {
                Log.i("HCFramework", "onActivityResume: skip requery while purchasing");
            } else {
                instance.queryPurchases(new PurchaseQueryListener(instance));
            }
        }
    }

    /**
     * Builds the JSON sent with every transaction message. A purchase supplies its fields and the
     * price of the first of its ids that has an IapProduct. With no purchase, lastBuyProductId
     * becomes SkuID and is then cleared.
     */
    public final String buildTransactionJson(
            Purchase purchase, BillingResult billingResult, String errInfo) {
        HashMap codes = this.responseCodeNames;
        JSONObject jsonObject = new JSONObject();

        try {
            if (purchase != null) {
                List skuIdArray = purchase.getProducts();
                jsonObject.put("OrderID", purchase.getOrderId());
                jsonObject.put("PackageName", purchase.getPackageName());
                jsonObject.put("SkuID", Utilities.getInstance().listToString(skuIdArray));
                jsonObject.put("PurchaseTime", purchase.getPurchaseTime());
                jsonObject.put("PurchaseState", purchase.getPurchaseState());
                jsonObject.put("DeveloperPayload", purchase.getDeveloperPayload());
                jsonObject.put("Signature", purchase.getSignature());
                jsonObject.put("PurchaseToken", purchase.getPurchaseToken());
                jsonObject.put("Receipt", purchase.getOriginalJson());
                Iterator iterator = skuIdArray.iterator();

                while (iterator.hasNext()) {
                    Object id = iterator.next();
                    String productId = (String) id;
                    // The has check makes sure only the first known product sets the price fields,
                    // even when the purchase holds several products.
                    if (this.productDetailsMap.containsKey(productId) && !jsonObject.has("PriceLocalized")) {
                        jsonObject.put("PriceLocalized", getLocalizedPrice(productId));
                        jsonObject.put("PriceCurrencyCode", getPriceCurrencyCode(productId));
                    }
                }
            } else if (!this.lastBuyProductId.isEmpty()) {
                jsonObject.put("SkuID", this.lastBuyProductId);
                this.lastBuyProductId = "";
            }

            // Error is set only for codes other than OK and ITEM_ALREADY_OWNED, while
            // ErrorCodeString is always set, so successful results still carry "OK".
            if (billingResult != null) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode != BillingClient.BillingResponseCode.OK
                        && responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    jsonObject.put("Error", billingResult.getDebugMessage());
                }

                if (codes.containsKey(responseCode)) {
                    jsonObject.put("ErrorCodeString", codes.get(responseCode));
                } else {
                    jsonObject.put("ErrorCodeString", "Unknown");
                }
            }

            // errInfo is written last and replaces any debug message put in Error above. For
            // example, a null purchase with lastBuyProductId "p1" and errInfo "x" gives
            // {"SkuID":"p1","Error":"x"}.
            if (errInfo != null) {
                jsonObject.put("Error", errInfo);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Returns true when any configured consumable id is in the given list, and false when the
     * consumable list is empty.
     */
    public final boolean hasConsumableProduct(List skuIdArray) {
        Iterator iterator = this.consumableIds.iterator();

        Object id;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            id = iterator.next();
        } while (!skuIdArray.contains((String) id));

        return true;
    }

    /**
     * Sends the Play Pass flag to the game as the string "1" or "0".
     */
    public final void sendPlayPassStatus() {
        String status = this.hasPlayPass.get() ? "1" : "0";
        Utilities.getInstance()
                .UnitySendMessage("HCFrameworkReceiver", "OnQueryPlayPassStatus", status);
        Log.i("HCFramework", "IAP QUERY PLAY PASS STATUS: " + status);
    }

    /**
     * Clears isPurchasing before sending, so onActivityResume can query again.
     */
    public final void sendTransactionComplete(
            Purchase purchase, BillingResult billingResult) {
        this.isPurchasing.set(false);
        String args = this.buildTransactionJson(purchase, billingResult, null);
        Utilities.getInstance()
                .UnitySendMessage("HCFrameworkReceiver", "OnTransactionComplete", args);
        Log.i("HCFramework", "IAP COMPLETE: " + args);
    }

    /**
     * Stores the purchase for onVerifyProduct and sends it to the game. isPurchasing stays set, so
     * resume queries are skipped while the verification is open.
     */
    public final void sendTransactionVerify(Purchase purchase) {
        this.lastVerifyPurchase = purchase;
        String args = this.buildTransactionJson(purchase, null, null);
        Utilities.getInstance()
                .UnitySendMessage("HCFrameworkReceiver", "OnTransactionVerify", args);
        Log.i("HCFramework", "IAP VERIFY: " + args);
    }

    /**
     * Clears isPurchasing and sends OnTransactionFailed. Every pre-launch check and every failed
     * launch in the static entry points ends here.
     */
    public final void sendTransactionFailed(
            Purchase purchase, BillingResult billingResult, String errInfo) {
        this.isPurchasing.set(false);
        String args = this.buildTransactionJson(purchase, billingResult, errInfo);
        Utilities.getInstance()
                .UnitySendMessage("HCFrameworkReceiver", "OnTransactionFailed", args);
        Log.i("HCFramework", "IAP FAILED: " + args);
    }

    /**
     * Clears isPurchasing and sends OnTransactionRestored, either for a cached purchase or for one
     * Play reports as already acknowledged or owned.
     */
    public final void sendTransactionRestored(
            Purchase purchase, BillingResult billingResult) {
        this.isPurchasing.set(false);
        String args = this.buildTransactionJson(purchase, billingResult, null);
        Utilities.getInstance()
                .UnitySendMessage("HCFrameworkReceiver", "OnTransactionRestored", args);
        Log.i("HCFramework", "IAP RESTORE: " + args);
    }

    /**
     * The connection is opened asynchronously: this returns false as soon as the connection is
     * started, and ConnectionListener gets this instance and the value 10.
     */
    public final boolean ensureConnection() {
        if (isReady()) {
            return true;
        } else {
            Log.i("HCFramework", "IAP start connection...");
            this.billingClient.startConnection(new ConnectionListener(this, 10));
            return false;
        }
    }

    /**
     * Queries Play Pass ownership. A disconnected client only starts connecting. A query already
     * running gets the callback run at once. With no Play Pass ids the status is sent at once;
     * otherwise in-app and subscription queries share one PlayPassQueryListener.
     */
    public final void queryPurchases(AlertCallback callback) {
        if (this.billingClient != null) {
            if (!this.billingClient.isReady()) {
                this.ensureConnection();
            } else if (this.queryInProgress) {
                if (callback != null) {
                    callback.onComplete();
                }
            } else {
                // queryInProgress is set before any async query starts, so a second call arriving
                // in between sees a round in progress.
                this.queryInProgress = true;
                boolean queryInApp = !this.playPassInAppIds.isEmpty();
                boolean querySubs = !this.playPassSubsIds.isEmpty();
                // With no Play Pass ids the callback runs, the flag is cleared and the current
                // hasPlayPass value is sent, all at once.
                if (!queryInApp && !querySubs) {
                    if (callback != null) {
                        callback.onComplete();
                    }

                    this.queryInProgress = false;
                    this.sendPlayPassStatus();
                } else {
                    // Each query type has its own done flag, and both flags go to the listener and
                    // to the callback so they can tell which queries have answered.
                    AtomicBoolean inAppDone = new AtomicBoolean(false);
                    AtomicBoolean subsDone = new AtomicBoolean(false);
                    PlayPassCallback listener = new PlayPassCallback(this, queryInApp, querySubs, subsDone, inAppDone, callback);
                    PlayPassQueryListener queryListener =
                            new PlayPassQueryListener(this, inAppDone, subsDone, listener);
                    QueryPurchasesParams params;
                    if (queryInApp) {
                        params =
                                QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                        this.billingClient.queryPurchasesAsync(params, queryListener);
                    }

                    if (querySubs) {
                        params =
                                QueryPurchasesParams.newBuilder().setProductType("subs").build();
                        this.billingClient.queryPurchasesAsync(params, queryListener);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the whole owned cache. It queries in-app and subscription types only as needed,
     * and one MergedQueryListener collects the separate results, so the cache is built from every
     * type in the round.
     */
    public final void queryAllPurchases(AlertCallback onCompleted) {
        if (this.billingClient != null) {
            if (!this.billingClient.isReady()) {
                this.ensureConnection();
            } else {
                boolean needQueryProducts = !this.inAppProductIds.isEmpty() || !this.playPassInAppIds.isEmpty();
                boolean needQuerySubs = !this.subscriptionIds.isEmpty() || !this.playPassSubsIds.isEmpty();
                // Counts the results the listener must wait for: with in-app ids but no
                // subscription ids, totalQueries is 1 and only the in-app query runs.
                int totalQueries = (needQueryProducts ? 1 : 0) + (needQuerySubs ? 1 : 0);
                int currentQueryId = this.queryCounter.incrementAndGet();
                if (totalQueries == 0) {
                    // With nothing configured there is nothing to query, so the cache becomes a
                    // fresh empty map and the callback runs at once.
                    this.ownedPurchases = new ConcurrentHashMap();
                    if (onCompleted != null) {
                        onCompleted.onComplete();
                    }
                } else {
                    // In-app and subscription results go into separate maps, while callbackCount
                    // and errorHandled are shared by both result calls of this round.
                    HashMap accumulated = new HashMap();
                    HashMap subsAccumulatedPurchases = new HashMap();
                    AtomicInteger callbackCount = new AtomicInteger();
                    AtomicBoolean errorHandled = new AtomicBoolean(false);
                    MergedQueryListener listener =
                            new MergedQueryListener(
                                    this,
                                    errorHandled,
                                    accumulated,
                                    subsAccumulatedPurchases,
                                    callbackCount,
                                    totalQueries,
                                    currentQueryId,
                                    onCompleted);
                    QueryPurchasesParams params;
                    if (needQueryProducts) {
                        params =
                                QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                        this.billingClient.queryPurchasesAsync(params, listener);
                    }

                    if (needQuerySubs) {
                        params =
                                QueryPurchasesParams.newBuilder().setProductType("subs").build();
                        this.billingClient.queryPurchasesAsync(params, listener);
                    }
                }
            }
        }
    }

    /**
     * Handles each billing flow result. Cancellation sends its own message, a missing network
     * turns any other result into a failure, OK purchases are sorted by state, and
     * ITEM_ALREADY_OWNED is resolved from the cache or by a refresh.
     */
    @Override
    public void onPurchasesUpdated(
            @NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        Purchase currentPurchase = null;
        // Only the first purchase is used in the cancel, failure and already-owned reports. The OK
        // path goes through every purchase.
        if (purchases != null && !purchases.isEmpty()) {
            currentPurchase = (Purchase) purchases.get(0);
        }

        // A cancel is not sent as a failure: it clears isPurchasing and sends
        // OnTransactionCancelled with the same JSON layout.
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            this.isPurchasing.set(false);
            String errInfo =
                    this.buildTransactionJson(currentPurchase, billingResult, null);
            Utilities.getInstance()
                    .UnitySendMessage("HCFrameworkReceiver", "OnTransactionCancelled", errInfo);
            Log.i("HCFramework", "IAP CANCELLED: " + errInfo);
        } else if (!NetworkState.instance.available) {
            this.sendTransactionFailed(currentPurchase, billingResult, "The network is not available!");
        } else {
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases != null) {
                    Iterator iterator = purchases.iterator();

                    while (iterator.hasNext()) {
                        Purchase purchase = (Purchase) iterator.next();
                        int purchaseState = purchase.getPurchaseState();
                        // Consumables and unacknowledged purchases go to the game for
                        // verification. An acknowledged purchase with no consumable is reported as
                        // restored, since it needs no further step.
                        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (this.hasConsumableProduct(purchase.getProducts())) {
                                this.sendTransactionVerify(purchase);
                            } else if (!purchase.isAcknowledged()) {
                                this.sendTransactionVerify(purchase);
                            } else {
                                this.sendTransactionRestored(purchase, billingResult);
                            }
                        } else if (purchaseState == Purchase.PurchaseState.PENDING) {
                            Log.w("HCFramework", "onPurchasesUpdated: purchase=" + purchase);
                            this.isPurchasing.set(false);
                        }
                    }
                }
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Log.i("HCFramework", "Product already owned: lastBuyProductId=" + this.lastBuyProductId);
                // For a consumable already owned, the whole cache is refreshed instead of sending
                // a result, so the game gets no message on this path.
                if (this.consumableIds.contains(this.lastBuyProductId)) {
                    this.isPurchasing.set(false);
                    this.queryAllPurchases(null);
                } else if (currentPurchase != null) {
                    this.sendTransactionRestored(currentPurchase, billingResult);
                } else if (isProductOwned(this.lastBuyProductId)) {
                    this.sendTransactionRestored(
                            (Purchase) this.ownedPurchases.get(this.lastBuyProductId),
                            billingResult);
                } else {
                    this.isPurchasing.set(false);
                }
            } else {
                // Every other code, such as SERVICE_UNAVAILABLE or DEVELOPER_ERROR, is sent as
                // OnTransactionFailed with the billing result's debug message and code name.
                Log.w(
                        "HCFramework",
                        "onPurchasesUpdated: responseCode=" + responseCode + ",debug message="
                                + billingResult.getDebugMessage());
                this.sendTransactionFailed(
                        currentPurchase,
                        billingResult,
                        null);
            }

            // An OK result with no purchases sends nothing through the branches above, so the flag
            // is cleared here to let resume queries run again.
            if ((responseCode == BillingClient.BillingResponseCode.OK) && (purchases == null || purchases.isEmpty())) {
                this.isPurchasing.set(false);
            }
        }
    }
}
