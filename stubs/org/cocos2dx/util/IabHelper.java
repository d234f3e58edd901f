// Stand-in for the Google Play billing helper (Cocos2d-x IAB sample code). There is no store here:
// setup succeeds, a product is known only once a test has called setStorePrice(), and a purchase
// flow answers unpaid unless a test has called setNextPurchasePaid(). What the user owns belongs to
// the store, not to one helper. Answers come on the main looper, as the real helper's do.
package org.cocos2dx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static boolean sNextPurchasePaid = false;
    private static int sOrderCount = 0;
    private static final List<Purchase> sOwned = new ArrayList<Purchase>();
    private static final Map<String, String> sStorePrices = new HashMap<String, String>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPackageName;
    private int mRequestCode = -1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mPackageName = ctx.getPackageName();
    }

    /** Makes the next purchase flow paid, once. Only a test calls this. */
    public static void setNextPurchasePaid() {
        sNextPurchasePaid = true;
    }

    /** Makes the store sell a sku at a price. Only a test calls this. */
    public static void setStorePrice(String sku, String price) {
        sStorePrices.put(sku, price);
    }

    /** Forgets what tests set and what the user owns. Only a test calls this. */
    public static void resetStore() {
        sNextPurchasePaid = false;
        sOwned.clear();
        sStorePrices.clear();
    }

    public void startSetup(Context context, final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void dispose() {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == mRequestCode;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) throws JSONException {
        final Inventory inventory = new Inventory();
        inventory.mPurchases.addAll(sOwned);
        for (String sku : moreSkus) {
            if (querySkuDetails && sStorePrices.containsKey(sku)) {
                String json = new JSONObject().put("productId", sku).put("price", sStorePrices.get(sku)).toString();
                inventory.mSkuDetails.add(new SkuDetails("inapp", json));
            }
        }
        mHandler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) throws Exception {
        mRequestCode = requestCode;
        Purchase purchase = null;
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
        if (sNextPurchasePaid) {
            sNextPurchasePaid = false;
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + (++sOrderCount))
                    .put("packageName", mPackageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", extraData);
            String jsonText = json.toString();
            // No store key is here: the signature is the digest of the purchase data.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(jsonText.getBytes("UTF-8"));
            purchase = new Purchase(itemType, jsonText, Base64.encodeToString(digest, Base64.NO_WRAP));
            sOwned.add(purchase);
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
        }
        final IabResult answer = result;
        final Purchase paid = purchase;
        mHandler.post(new Runnable() {
            public void run() {
                listener.onIabPurchaseFinished(answer, paid);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final IabResult result = sOwned.remove(purchase)
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
        mHandler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }
}
