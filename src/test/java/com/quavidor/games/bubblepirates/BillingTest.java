/*
 * Robolectric tests of the Google Play purchase flow through GPlayPayDelegate. Each test starts
 * the game, clears the recorded native calls, and drives a purchase, a verification result or an
 * inventory query. It then checks the calls sent to the game, the toasts, the Facebook events and
 * the order sets kept in shared preferences. IabHelper test hooks decide whether the next purchase
 * is paid and what price the store lists.
 */
package com.quavidor.games.bubblepirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvolio.pay.GPlayPayDelegate;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.util.IabHelper;
import org.cocos2dx.util.IabResult;
import org.cocos2dx.util.Purchase;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends GameTest {
    static final String SKU = "com.norvolio.bubble.gems.27";
    AppActivity game;
    GPlayPayDelegate pay;

    @Before
    public void startGame() {
        game = launch();
        pay = GPlayPayDelegate.getInstance();
        // Launching may already record native calls, so the list is emptied and each test sees
        // only its own calls.
        NativeCalls.calls.clear();
    }

    /** Buys SKU with the store answering paid, and returns the purchase sent to verification. */
    Purchase buyPaid() throws Exception {
        IabHelper.setNextPurchasePaid();
        pay.startPurchaseRequest(SKU, "payload-1");
        idle();
        String call = NativeCalls.calls.get(0);
        // The call text is nativeVerifyOrder(json,signature). Cutting just after the last '},'
        // keeps the JSON object and drops the signature, and the object's orderId is then used to
        // look up the purchase.
        String json = call.substring("nativeVerifyOrder(".length(), call.lastIndexOf("},") + 1);
        Purchase purchase = pay.getPurchaseByOrderId(new JSONObject(json).getString("orderId"));
        // Rebuilds the whole call from the purchase, confirming that the JSON and the signature
        // reached the game unchanged and in that order.
        assertEquals("nativeVerifyOrder(" + purchase.getOriginalJson() + "," + purchase.getSignature() + ")", call);
        NativeCalls.calls.clear();
        return purchase;
    }

    SharedPreferences orders() {
        // Delivered and consumed order ids are kept as string sets in this preferences file, under
        // the keys read below.
        return game.getSharedPreferences("com.quavidor.games.bubblepirates.DeliveredOrderList", Context.MODE_PRIVATE);
    }

    @Test
    public void unpaidPurchaseReportsFailureToTheGameAndAnalytics() {
        pay.startPurchaseRequest(SKU, "payload-1");
        idle();

        assertEquals(Arrays.asList("nativePurchaseFailure()"), NativeCalls.calls);
        List<String> events = logged("AppEventsLogger");
        // The failure event is logged last, after the checkout event, with the sku as Product_Name
        // and Purchase_Result=Fail.
        assertTrue(events.get(events.size() - 2).startsWith("logEvent fb_mobile_initiated_checkout"));
        assertTrue(events.get(events.size() - 1).matches(
                "logEvent ae_purchase_complete <.*Product_Name=" + SKU + ", Purchase_Result=Fail.*"));
    }

    @Test
    public void validOrderIsDeliveredOnceConsumedAndRecorded() throws Exception {
        Purchase purchase = buyPaid();
        String orderId = purchase.getOrderId();

        pay.onOrderValid(orderId);
        idle();
        // Delivery sends the sku, the payload and the original order JSON together in one string.
        assertEquals(Arrays.asList("onIAPPurchaseSuccessWithAndroid({\"pid\":\"" + SKU + "\", \"pld\":\"payload-1\",\"order\":"
                + purchase.getOriginalJson() + "})"), NativeCalls.calls);
        assertTrue(orders().getStringSet("Key_Delivered_Order_Set", null).contains(orderId));
        assertTrue(orders().getStringSet("Key_Comsume_Order_Set", null).contains(orderId));

        NativeCalls.calls.clear();
        // A repeated verification of the same order delivers nothing, so the game is not credited
        // twice.
        pay.onOrderRepeat(orderId);
        idle();
        assertEquals(Arrays.asList(), NativeCalls.calls);
    }

    @Test
    public void invalidOrderIsConsumedWithoutDelivery() throws Exception {
        String orderId = buyPaid().getOrderId();

        pay.onOrderInValid(orderId);
        idle();
        assertEquals(Arrays.asList(), NativeCalls.calls);
        assertTrue(orders().getStringSet("Key_Comsume_Order_Set", null).contains(orderId));
        // An invalid order is consumed, but no delivered set is written.
        assertFalse(orders().contains("Key_Delivered_Order_Set"));
    }

    @Test
    public void ownedPurchaseIsReverifiedByAGameStartedAgain() throws Exception {
        Purchase owned = buyPaid();

        // A second launch while the store still owns the purchase; the inventory query is expected
        // to send it for verification again.
        launch();
        GPlayPayDelegate.getInstance().startQueryInventory();
        idle();
        assertEquals(Arrays.asList("nativeVerifyOrder(" + owned.getOriginalJson() + "," + owned.getSignature() + ")"),
                NativeCalls.calls);
    }

    @Test
    public void storePricesReachTheGameThroughTheInventoryQuery() {
        IabHelper.setStorePrice(SKU, "$1.99");
        IabHelper.setStorePrice("com.norvolio.bubble.gems.10", "$0.99");

        pay.startQueryInventory();
        idle();
        // The expected order lists gems.10 first, although it was given its price second.
        assertEquals(Arrays.asList("nativeUpdateStoreData(com.norvolio.bubble.gems.10,$0.99)",
                "nativeUpdateStoreData(" + SKU + ",$1.99)"), NativeCalls.calls);
    }

    @Test
    public void purchaseWithoutBillingShowsTheExceptionAndFails() {
        // Marking setup as failed makes the later purchase show the Play exception toast and
        // report failure to the game.
        pay.onSetupGPlayPayFailed(new IabResult(3, "Billing unavailable"));

        pay.startPurchaseRequest(SKU, "");
        idle();
        assertEquals(game.getString(R.string.google_play_exception), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("nativePurchaseFailure()"), NativeCalls.calls);
    }

    @Test
    public void addDiamondMessageShowsTheGemCount() {
        pay.showAddDiamondMsg("27");
        idle();
        // The count is formatted into the tips_get_gems string resource.
        assertEquals(game.getString(R.string.tips_get_gems, "27"), ShadowToast.getTextOfLatestToast());
    }
}
