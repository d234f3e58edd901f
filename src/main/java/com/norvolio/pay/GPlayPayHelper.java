package com.norvolio.pay;

import com.norvolio.util.LogUtil;

import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.util.SkuDetails;

/**
 * The billing results that go to the game. Natives run on the GL thread.
 */
public class GPlayPayHelper {
	static final String TAG = GPlayPayHelper.class.getCanonicalName();

	private static GPlayPayHelper s_Instance = null;

	public static GPlayPayHelper getInstance() {
		if (s_Instance == null)
			s_Instance = new GPlayPayHelper();

		return s_Instance;
	}

	// Callbacks implemented on the native side.
	public static native void nativeVerifyOrder(String json, String signature);

	public static native void nativeUpdateStoreData(String sku, String price);

	public static native void nativePurchaseFailure();

	/**
	 * Gives the game the store's price of each sku.
	 */
	public void updateGameStoreData(AppActivity activity, final List<SkuDetails> skuDetails) {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				for (SkuDetails details : skuDetails) {
					LogUtil.d(TAG, "store data " + details.getSku() + " = " + details.getPrice());
					nativeUpdateStoreData(details.getSku(), details.getPrice());
				}
			}
		});
	}

	public static void onPurchaseFailure() {
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativePurchaseFailure();
			}
		});
	}
}
