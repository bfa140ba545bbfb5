/*
 * Fetches the Play Billing details of one product asynchronously and caches its price for display.
 * queryProductDetailsAsync builds a one-item query, marks the object busy and registers itself as
 * the listener. onProductDetailsResponse keeps the ProductDetails whose id matches, fills the
 * price fields through updateProductDetails and clears the busy flag on success or failure.
 * Callers read the public price fields once isPriceReady is true, and getOfferToken reads the
 * cached details.
 */
package com.alvolor.hcframework.iap;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class IapProduct implements ProductDetailsResponseListener{
    private static final String TAG = "HCFramework";

    private final BillingClient billingClient;

    public ProductDetails productDetails;
    public String productId;
    /**
     * Price in micro-units of the currency, so a price of 1.99 is held as 1990000.
     */
    public long localizedPrice;
    public String localizedPriceText;
    public String priceCurrencyCode;
    /**
     * Set to true with the price fields and never reset, so a failed later query leaves the old
     * price in place.
     */
    public boolean isPriceReady;

    /**
     * Blocks overlapping queries. It is cleared only in the response callback, so calls are
     * skipped until that callback runs.
     */
    private boolean isBusy;
    private final boolean isInApp;

    /**
     * Constructor
     *
     * @param client BillingClient
     * @param productId Product id
     * @param isInApp True: inapp product; False: subscription product
     */
    public IapProduct(BillingClient client, String productId, boolean isInApp) {
        this.billingClient = client;
        this.productId = productId;
        this.isInApp = isInApp;
    }

    /**
     * Call onProductDetailsResponse at the end
     */
    public void queryProductDetailsAsync() {
        if (isBusy) {
            // Skip current task if the object is busy
            return;
        }

        // The flag picks the product type, and that type must match how the product is set up in
        // the store for the query to find it.
        String productType = isInApp ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
        ImmutableList<QueryProductDetailsParams.Product> products = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build());
        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder().setProductList(products).build();

        // Set before the request so that repeat calls made while it is pending return at the
        // guard.
        isBusy = true;
        billingClient.queryProductDetailsAsync(params, this);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
        // The call counts as a success only with an OK code and a non-empty list. Otherwise the
        // fields keep their previous values.
        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null && !productDetailsList.isEmpty()) {
            for (ProductDetails productDetails : productDetailsList) {
                // Only entries with this productId are used, and if several match, the last one
                // wins.
                if (productId.equals(productDetails.getProductId())) {
                    this.productDetails = productDetails;
                    updateProductDetails(productDetails);
                }
            }
            Log.i(TAG, "Query product details success");
        } else {
            // Gives ",list.size=0" for an empty list or ",list=null" when no list came back.
            String info = ",list" + (productDetailsList != null ? ".size=" + productDetailsList.size() : "=null");
            String message = "Failed to query product details! ProductId=" + productId + ",message=" + debugMessage + ",responseCode=" + responseCode + info;
            Log.w(TAG, message);
        }
        isBusy = false;
    }

    /**
     * A one-time purchase price is used first. If there is none, the first subscription offer with
     * no offerId (the base plan) supplies the price from its first pricing phase. If no offer is a
     * base plan, the first offer's first phase is used, but only when no price is already set, so
     * a price from an earlier response is kept.
     */
    private void updateProductDetails(ProductDetails productDetails) {
        final ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
        if(oneTimePurchaseOfferDetails != null){
            this.localizedPrice = oneTimePurchaseOfferDetails.getPriceAmountMicros();
            this.localizedPriceText = oneTimePurchaseOfferDetails.getFormattedPrice();
            this.priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
            this.isPriceReady = true;
        }else{
            final List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
            if(subscriptionOfferDetailsList == null || subscriptionOfferDetailsList.isEmpty()){
                return;
            }

            for(ProductDetails.SubscriptionOfferDetails offerDetail : subscriptionOfferDetailsList){
                if (offerDetail.getOfferId() == null || offerDetail.getOfferId().isEmpty()) {
                    // Only the first pricing phase is read, and a base plan's phase list is
                    // expected to be non-empty.
                    ProductDetails.PricingPhase pricingPhase = offerDetail.getPricingPhases().getPricingPhaseList().get(0);
                    this.localizedPrice = pricingPhase.getPriceAmountMicros();
                    this.localizedPriceText = pricingPhase.getFormattedPrice();
                    this.priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                    this.isPriceReady = true;
                    return;
                }
            }
            if(!this.isPriceReady){
                ProductDetails.PricingPhase pricingPhase = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0);
                this.localizedPrice = pricingPhase.getPriceAmountMicros();
                this.localizedPriceText = pricingPhase.getFormattedPrice();
                this.priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                this.isPriceReady = true;
            }
        }
    }

    /**
     * Returns an empty string when details have not arrived yet or the product has no subscription
     * offers, which includes in-app products. Otherwise it returns the token of the first offer,
     * which may not be the base plan that supplied the price.
     */
    public String getOfferToken() {
        String offerToken = "";
        if (productDetails != null) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetailsList != null && !subscriptionOfferDetailsList.isEmpty()) {
                offerToken = subscriptionOfferDetailsList.get(0).getOfferToken();
                if (offerToken.isEmpty()) {
                }
            }
        }
        return offerToken;
    }

}
