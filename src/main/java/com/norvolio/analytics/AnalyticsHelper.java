package com.norvolio.analytics;

import com.norvolio.analytics.facebook.FBAnalytics;

/**
 * The purchase flow's analytics calls, handed on to FBAnalytics. The product of the last checkout
 * names the purchase result events.
 */
public class AnalyticsHelper {
	private static String sProductName = "";

	public static void onInitCheckout(String sku) {
		sProductName = sku;
		FBAnalytics.getInstance().onInitCheckout(sku);
	}

	public static void onPurchaseSuccess() {
		FBAnalytics.getInstance().onPurchaseSuccess(sProductName);
	}

	public static void onPurchaseFailure() {
		FBAnalytics.getInstance().onPurchaseFailure(sProductName);
	}

	public static void onOrderVerifyValid() {
		FBAnalytics.getInstance().onOrderVerifyValid();
	}

	public static void onOrderVerifyRepeat() {
		FBAnalytics.getInstance().onOrderVerifyRepeat();
	}

	public static void onOrderVerifyError() {
		FBAnalytics.getInstance().onOrderVerifyError();
	}
}
