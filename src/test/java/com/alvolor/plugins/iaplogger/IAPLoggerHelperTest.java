/*
 * Drives IAPLoggerHelper with a connected BillingClient and checks what reaches Unity through
 * AppTest.sent. A successful purchase must give an OnSuccessfulPurchase whose receipt is the
 * purchase JSON. A cancelled purchase must give a single OnFailedPurchase. Each price lookup must
 * give a SaveItemPrice message in the form micros;currency.
 */
package com.alvolor.plugins.iaplogger;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.alvolor.testing.AppTest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class IAPLoggerHelperTest extends AppTest {
    @Test
    public void purchasesAndPricesReachTheLogger() throws Exception {
        BillingClient client = BillingClient.newBuilder(app).setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // startConnection sets the client ready only in a posted task, so the looper must idle
        // before Initialize. Otherwise the client is not yet ready and product queries answer
        // SERVICE_DISCONNECTED with no details.
        idle();
        IAPLoggerHelper.Initialize(client);

        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The receipt carries only productId and purchaseToken, which is enough for Purchase to
        // parse it. It must come back unchanged as the receipt field.
        String receipt = new JSONObject().put("productId", "coins_small").put("purchaseToken", "t").toString();
        IAPLoggerHelper.HandlePurchase(ok, Collections.singletonList(new Purchase(receipt, "sig")));
        IAPLoggerHelper.HandlePurchase(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        assertEquals(receipt, new JSONObject(sent("OnSuccessfulPurchase").get(0)).getString("receipt"));
        assertEquals(1, sent("OnFailedPurchase").size());

        IAPLoggerHelper.getItemPrice("coins_small");
        IAPLoggerHelper.getSubscriptionPrice("vip_monthly");
        IAPLoggerHelper.getItemPrice("unknown");
        idle();
        // 990000 micros is 0.99 USD and 4990000 is 4.99 USD, and the product named unknown yields
        // -1;N/A. The product-detail answers are posted to the main looper, which is why idle runs
        // before this check.
        assertEquals(Arrays.asList("990000;USD", "4990000;USD", "-1;N/A"), sent("SaveItemPrice"));
    }
}
