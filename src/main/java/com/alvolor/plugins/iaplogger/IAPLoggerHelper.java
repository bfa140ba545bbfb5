/*
 * Passes Google Play Billing purchase results and product price lookups to a Unity object named
 * "IAPLogger" through UnitySendMessage. Initialize must run first because it creates the single
 * static instance that holds the billing client and an empty purchase cache, and HandlePurchase
 * and getItemPrice use that instance without checking it. HandlePurchase wraps each purchase's
 * receipt and signature in JSON, caches the purchase by product id and reports success or failure.
 * Both price methods query product details asynchronously and reply through SaveItemPrice with a
 * "micros;currency" string, or "-1;N/A" when no price is found.
 */
package com.alvolor.plugins.iaplogger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.common.collect.ImmutableList;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPLoggerHelper {

    /**
     * Shared by every static entry point; each Initialize call replaces it, which also starts a
     * new, empty purchase cache.
     */
    private static IAPLoggerHelper sInstance = null;

    private BillingClient mBillingClient;
    /**
     * Holds the latest Purchase for each product id, taken from the productId field of the receipt
     * JSON; a later purchase with the same id replaces the earlier one.
     */
    private HashMap<String, Purchase> mCachedPurchases;

    public static void Initialize(BillingClient billingClient) {
        sInstance = new IAPLoggerHelper();
        sInstance.mCachedPurchases = new HashMap<>();
        sInstance.internalInitialize(billingClient);
    }

    private void internalInitialize(BillingClient billingClient) {
        mBillingClient = billingClient;
    }

    /**
     * Requires Initialize to have run, because sInstance is dereferenced directly.
     */
    public static void HandlePurchase(BillingResult billingResult, List<Purchase> purchases){
        sInstance.HandlePurchaseInternal(billingResult, purchases);
    }

    private void HandlePurchaseInternal(BillingResult billingResult, List<Purchase> purchases){
        try {
            // A null list sends a single failure message carrying the billing result's text, while
            // a null entry inside the list sends one failure message for that entry.
            if(purchases != null) {
                for (Purchase purchase : purchases) {
                    if(purchase != null){
                        String receipt = purchase.getOriginalJson();
                        JSONObject result = new JSONObject();
                        result.put("receipt", receipt);
                        result.put("signature", purchase.getSignature());

                        // Parses the receipt to read productId; if it is missing, a JSONException
                        // jumps to the catch below, and any purchases after it in the list are
                        // neither cached nor reported.
                        JSONObject receiptJSONObject = new JSONObject(receipt);
                        mCachedPurchases.put(receiptJSONObject.getString("productId"), purchase);
                        // The payload looks like {"receipt":"<original
                        // JSON>","signature":"<signature>"}.
                        UnityPlayer.UnitySendMessage("IAPLogger", "OnSuccessfulPurchase", result.toString());
                    }
                    else{
                        UnityPlayer.UnitySendMessage("IAPLogger", "OnFailedPurchase", billingResult.toString());
                    }
                }
            }
            else {
                UnityPlayer.UnitySendMessage("IAPLogger", "OnFailedPurchase", billingResult.toString());
            }
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * A null or empty id, or a call before Initialize, returns without sending any Unity message.
     */
    public static void getSubscriptionPrice(final String productId) {
        if (productId == null || productId.isEmpty()) {
            return;
        }
        if (IAPLoggerHelper.sInstance == null || IAPLoggerHelper.sInstance.mBillingClient == null) {
            return;
        }

        QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(
                ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                )
        ).build();

        IAPLoggerHelper.sInstance.mBillingClient.queryProductDetailsAsync(
                queryParams,
                (billingResult, productDetailsResult) -> {
                    List<ProductDetails> details = productDetailsResult.getProductDetailsList();
                    if (details == null || details.isEmpty()) {
                        UnityPlayer.UnitySendMessage("IAPLogger", "SaveItemPrice", "-1;N/A");
                        return;
                    }

                    // Only the first returned product is examined.
                    List<ProductDetails.SubscriptionOfferDetails> offers = details.get(0).getSubscriptionOfferDetails();
                    if (offers == null || offers.isEmpty()) {
                        UnityPlayer.UnitySendMessage("IAPLogger", "SaveItemPrice", "-1;N/A");
                        return;
                    }

                    // Prefer the first offer without tags, otherwise fall back to the first offer
                    ProductDetails.SubscriptionOfferDetails selectedOffer = null;
                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                        // The per-offer try means an offer whose tags cannot be read is skipped
                        // instead of ending the search.
                        try {
                            List<String> offerTags = offer.getOfferTags();
                            if (offerTags == null || offerTags.isEmpty()) {
                                selectedOffer = offer;
                                break;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Reached when every offer has tags, in which case the first offer is used.
                    if (selectedOffer == null) {
                        selectedOffer = offers.get(0);
                    }

                    long priceAmountMicros = -1;
                    String priceCurrencyCode = "N/A";
                    try {
                        ProductDetails.PricingPhases pricingPhases = selectedOffer.getPricingPhases();
                        List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases != null
                                ? pricingPhases.getPricingPhaseList()
                                : null;
                        if (pricingPhaseList != null) {
                            for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                                // Takes the first phase with a positive price, so a free trial
                                // phase is skipped: phases of 0 and then 4990000 USD give
                                // "4990000;USD".
                                if (pricingPhase != null && pricingPhase.getPriceAmountMicros() > 0) {
                                    priceAmountMicros = pricingPhase.getPriceAmountMicros();
                                    priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                                    break;
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    // Also reached when every phase is free, or when reading the phases threw,
                    // because the -1 default is then left in place.
                    if (priceAmountMicros < 0 || priceCurrencyCode == null || priceCurrencyCode.isEmpty()) {
                        UnityPlayer.UnitySendMessage("IAPLogger", "SaveItemPrice", "-1;N/A");
                        return;
                    }
                    UnityPlayer.UnitySendMessage("IAPLogger", "SaveItemPrice", priceAmountMicros + ";" + priceCurrencyCode);
                }
        );
    }

    /**
     * productId must be non-null and Initialize must have run; an empty id sends nothing.
     */
    public static void getItemPrice(String productId) {
        if(productId.equals("")){
            return;
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productId)
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        IAPLoggerHelper.sInstance.mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                        // Sends one message per returned product, using its one-time purchase
                        // offer, for example "990000;EUR" for a price of 0.99.
                        if(productDetailsList != null && productDetailsList.size() > 0) {
                            for(ProductDetails productDetails : productDetailsList) {
                                UnityPlayer.UnitySendMessage("IAPLogger", "SaveItemPrice", String.valueOf(productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()) + ";" + productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                            }
                        }else {
                            // A null or empty product list still answers Unity, so a caller
                            // waiting for a price receives "-1;N/A".
                            UnityPlayer.UnitySendMessage("IAPLogger", "SaveItemPrice", "-1;N/A");
                        }
                    }
                }
        );
    }
}
