/*
 * Exercises IapPlugin against the billing client it builds on its own and against a subclass that
 * reports the test's purchase as owned and consumable. Before each test the singleton's state is
 * wiped by hand (initialised flag, client, id lists, owned purchases, purchasing and query flags),
 * the network is marked available and billing is initialised with a fixed catalogue, so every test
 * starts with a connected client and loaded prices. Tests then call the static entry points or
 * onPurchasesUpdated directly and read the Unity messages that each sends.
 */
package com.alvolor.hcframework.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.alvolor.testing.AppTest;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

import unnamed.NetworkState;

public class IapPluginTest extends AppTest {
    /**
     * The same object as IapPlugin.getInstance(); tests change its fields directly.
     */
    private IapPlugin plugin;

    @Before
    public void initBilling() {
        // The launcher's resume may have queried with the billing client of an earlier test.
        idle();
        // Cleared after that drain, so messages from an earlier client do not count in this test.
        UnityPlayer.messages.clear();
        plugin = IapPlugin.getInstance();
        // The initialised flag and client are cleared so initBilling below sets billing up again.
        IapPlugin.m_Initialized = false;
        plugin.billingClient = null;
        // Raw List types let one loop clear all five id lists whatever their element type.
        for (List ids : new List[]{plugin.consumableIds, plugin.inAppProductIds, plugin.subscriptionIds, plugin.playPassInAppIds, plugin.playPassSubsIds}) {
            ids.clear();
        }
        plugin.ownedPurchases.clear();
        plugin.isPurchasing.set(false);
        plugin.queryInProgress = false;
        // One test turns the network off; this puts it back for every test.
        NetworkState.instance.available = true;
        // coins_small is used as the consumable, remove_ads as a one-time product, the
        // comma-separated pair as subscriptions, and vip_pass as the Play Pass product.
        IapPlugin.initBilling("coins_small", "remove_ads", "vip_monthly,vip_yearly", "", "vip_pass");
        // Lets the connection and price queries finish, so isReady and isPriceReady are true when
        // each test begins.
        idle();
    }

    /**
     * The result carries only a response code; no debug message is set.
     */
    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Builds a purchase from JSON with a fixed order id, a token derived from the product id and a
     * fixed signature; the Purchase constructor parses the JSON and can throw.
     */
    static Purchase paid(String productId, int state, boolean acknowledged) throws Exception {
        return new Purchase(new JSONObject().put("orderId", "GPA.1").put("productId", productId)
                .put("purchaseToken", "token-" + productId).put("purchaseState", state)
                .put("acknowledged", acknowledged).toString(), "signature");
    }

    /** A billing client on which the purchases of the test are paid. */
    private BillingClient payingClient(Purchase owned) {
        // Overrides only readiness, consuming and purchase queries; every other call, such as
        // launching a flow, falls through to the real client.
        return new BillingClient(plugin) {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
                // Consuming succeeds inline, so completion messages appear without idle.
                listener.onConsumeResponse(result(BillingClient.BillingResponseCode.OK), "token");
            }

            @Override
            public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
                // Every purchase query, whatever the product type, returns the single owned
                // purchase, so Play Pass and in-app queries alike see it.
                listener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(owned));
            }
        };
    }

    @Test
    public void billingConnectsAndLoadsPrices() throws Exception {
        assertTrue(IapPlugin.isReady());
        assertTrue(IapPlugin.isPriceReady());
        assertEquals("$0.99", IapPlugin.getLocalizedPriceText("coins_small"));
        assertEquals(0.99, IapPlugin.getLocalizedPrice("coins_small"), 1e-9);
        // The offer without an id gives a subscription its price.
        assertEquals("$4.99", IapPlugin.getLocalizedPriceText("vip_monthly"));
        assertEquals("USD", IapPlugin.getPriceCurrencyCode("vip_yearly"));
        // An unknown product gives the text none and the price -1.0.
        assertEquals("none", IapPlugin.getLocalizedPriceText("unknown"));
        assertEquals(-1.0, IapPlugin.getLocalizedPrice("unknown"), 0);

        IapPlugin.unityQueryProductDetail("remove_ads");
        assertEquals("remove_ads", new JSONObject(sent("OnQueryProductDetail").get(0)).getString("productId"));
        // By this point one Play Pass status of 0 has been sent, with no pass owned.
        assertEquals(Collections.singletonList("0"), sent("OnQueryPlayPassStatus"));
        assertFalse(IapPlugin.hasActivePlayPass());
    }

    @Test
    public void purchaseFlowsEndUnpaidOnTheStandIn() throws Exception {
        IapPlugin.buyProduct("coins_small");
        // The flag is set as soon as the flow launches; once idle runs, the client reports the
        // purchase as cancelled, which clears it.
        assertTrue(plugin.isPurchasing.get());
        idle();
        assertEquals(1, sent("OnTransactionCancelled").size());
        assertFalse(plugin.isPurchasing.get());

        IapPlugin.subscribe("vip_monthly");
        idle();
        assertEquals(2, sent("OnTransactionCancelled").size());

        // The upgrade finds no owned vip_monthly and fails with the message UpgradeCallback sends
        // for a null old purchase; buying an unknown id fails for lack of product details.
        IapPlugin.upgradeSubscription("vip_monthly", "vip_yearly");
        idle();
        IapPlugin.buyProduct("unknown");
        List<String> failed = sent("OnTransactionFailed");
        assertEquals("Can not find the old subscription!", new JSONObject(failed.get(0)).getString("Error"));
        assertEquals("Can not find the product details!", new JSONObject(failed.get(1)).getString("Error"));
    }

    @Test
    public void aPaidPurchaseIsVerifiedThenConsumed() throws Exception {
        Purchase coins = paid("coins_small", Purchase.PurchaseState.PURCHASED, false);
        // A PURCHASED purchase that is not yet acknowledged goes to the game as
        // OnTransactionVerify, with its product id and localized price.
        plugin.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(coins));
        JSONObject verify = new JSONObject(sent("OnTransactionVerify").get(0));
        assertEquals("coins_small", verify.getString("SkuID"));
        assertEquals(0.99, verify.getDouble("PriceLocalized"), 1e-9);

        // Play owns nothing on the stand-in, so consuming fails there ...
        IapPlugin.onVerifyProduct("coins_small", true);
        idle();
        assertEquals(1, sent("OnTransactionFailed").size());

        // ... and completes where the purchase is paid.
        plugin.billingClient = payingClient(coins);
        // With the paying client, the consume callback runs inline, so OnTransactionComplete is
        // present without idle.
        IapPlugin.onVerifyProduct("coins_small", true);
        assertEquals("coins_small", new JSONObject(sent("OnTransactionComplete").get(0)).getString("SkuID"));
    }

    @Test
    public void verifyFailurePendingOwnedAndOfflineBranches() throws Exception {
        Purchase ads = paid("remove_ads", Purchase.PurchaseState.PURCHASED, false);
        plugin.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(ads));
        // A false verdict for remove_ads and a verdict for coins_small, which has no update
        // waiting, each send one OnTransactionFailed.
        IapPlugin.onVerifyProduct("remove_ads", false);
        IapPlugin.onVerifyProduct("coins_small", true);
        assertEquals(2, sent("OnTransactionFailed").size());

        plugin.isPurchasing.set(true);
        // A PENDING purchase clears isPurchasing but sends no verify message, so the only
        // OnTransactionVerify is still the remove_ads one.
        plugin.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(paid("coins_small", Purchase.PurchaseState.PENDING, false)));
        assertFalse(plugin.isPurchasing.get());
        assertEquals(1, sent("OnTransactionVerify").size());

        Purchase owned = paid("remove_ads", Purchase.PurchaseState.PURCHASED, true);
        plugin.ownedPurchases.put("remove_ads", owned);
        plugin.lastBuyProductId = "remove_ads";
        // ITEM_ALREADY_OWNED with a null list restores the product named by lastBuyProductId from
        // the owned cache.
        plugin.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertEquals(1, sent("OnTransactionRestored").size());

        // With the network marked unavailable, the buy, the restore and the update each send a
        // failure, taking the count from 2 to 5; the fifth one names the network.
        NetworkState.instance.available = false;
        IapPlugin.buyProduct("coins_small");
        assertFalse(IapPlugin.restore("remove_ads"));
        plugin.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(ads));
        assertEquals(5, sent("OnTransactionFailed").size());
        assertEquals("The network is not available!", new JSONObject(sent("OnTransactionFailed").get(4)).getString("Error"));
    }

    @Test
    public void ownershipPlayPassAndTheActivityHooks() throws Exception {
        // Nothing is owned yet, so restore answers false.
        assertFalse(IapPlugin.isProductOwned("remove_ads"));
        assertFalse(IapPlugin.restore("remove_ads"));

        Purchase pass = paid("vip_pass", Purchase.PurchaseState.PURCHASED, true);
        plugin.billingClient = payingClient(pass);
        // Back in the game, the Play Pass status and then all purchases are queried again.
        IapPlugin.onActivityResume();
        // The resume query and the explicit query each add a status of 1 after the initial 0.
        assertTrue(IapPlugin.hasActivePlayPass());
        IapPlugin.unityQueryPlayPassStatus();
        assertEquals("[0, 1, 1]", sent("OnQueryPlayPassStatus").toString());
        assertTrue(IapPlugin.isProductOwned("vip_pass"));
        assertEquals("vip_pass", IapPlugin.getOwnedItems());
        assertTrue(IapPlugin.restore("vip_pass"));
        assertEquals(1, sent("OnTransactionRestored").size());

        plugin.ownedPurchases.put("coins_small", paid("coins_small", Purchase.PurchaseState.PURCHASED, true));
        // The paying client's consume succeeds, so coins_small leaves the owned cache.
        IapPlugin.consumeOwnerItems();
        assertFalse(IapPlugin.isProductOwned("coins_small"));

        // After destroy the client is no longer ready.
        IapPlugin.onActivityDestroy();
        assertFalse(IapPlugin.isReady());
    }

    @Test
    public void subscriptionsAreRequeriedOnUpdateAndOnResume() throws Exception {
        plugin.ownedPurchases.put("vip_monthly", paid("vip_monthly", Purchase.PurchaseState.PURCHASED, true));
        // The client reports no owned subscriptions, so the cached vip_monthly is dropped without
        // idle.
        IapPlugin.updateSubscriptions();
        assertFalse(IapPlugin.isProductOwned("vip_monthly"));

        plugin.ownedPurchases.put("remove_ads", paid("remove_ads", Purchase.PurchaseState.PURCHASED, true));
        // The hand-inserted remove_ads stays only until the resume query, run by idle, replaces
        // the cache.
        IapPlugin.onActivityResume();
        idle();
        // Play owns nothing on the stand-in, so the rebuilt cache is empty.
        assertEquals("", IapPlugin.getOwnedItems());
    }
}
