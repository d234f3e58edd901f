/*
 * Static entry points that forward each ad request to the FacebookAdsManager singleton. Calls that
 * load, show or hide a view are posted to the UI thread with runOnUiThread, so they return before
 * the work runs; query calls read the manager directly on the calling thread. Load results come
 * back through the native methods declared here, which the view classes invoke on the GL thread.
 * Banner and interstitial calls ignore the placement ID, while native-ad calls pass it on so the
 * manager can choose between its two native views.
 */
package com.norvolio.ads.facebook;

import com.norvolio.util.LogUtil;

import org.cocos2dx.lua.AppActivity;

public class FacebookAdsHelper {

    private static String TAG = FacebookAdsHelper.class.getName();

    /**
     * Logs both IDs and passes them straight to the manager on the calling thread, without posting
     * to the UI thread.
     */
    public static void setAdUnitID(String strAdPlacementID, String strAdUnitID){
        LogUtil.d(TAG, "setAdUnitID ID : " + strAdPlacementID +" " +strAdUnitID);
        FacebookAdsManager.getInstance().setAdUnitID(strAdPlacementID, strAdUnitID);
    }

    // ========================================
    // Banner Ad
    // ========================================
    public static boolean isBannerAdShow(String strAdPlacementID){
        return FacebookAdsManager.getInstance().isBannerAdShow();
    }
    /**
     * Only schedules the load; the caller learns the outcome later through
     * onFacebookBannerAdLoadSuccess or onFacebookBannerAdLoadFail.
     */
    public static void loadBannerAd(String strAdPlacementID) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().loadBannerAd();
            }
        });
    }

    public static void showBannerAd(String strAdPlacementID) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().showBannerAd();
            }
        });
    }

    public static void hideBannerAd(String strAdPlacementID) {
        LogUtil.d(TAG, "hideBannerAd");
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().hideBannerAd();
            }
        });
    }

    /**
     * Implemented in native code; FacebookBannerAdView calls these through runOnGLThread, so they
     * run on the GL thread rather than the UI thread.
     */
    public static native void onFacebookBannerAdLoadSuccess();
    public static native void onFacebookBannerAdLoadFail();

    // ========================================
    // Interstitial Ad
    // ========================================
    public static boolean isInterstitialAdShowing(String strAdPlacementID){
        return FacebookAdsManager.getInstance().isInterstitialAdShowing();
    }

    public static void loadInterstitialAd(String strAdPlacementID) {
        LogUtil.d(TAG, "loadInterstitialAd");
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().loadInterstitialAd();
            }
        });
    }

    public static void showInterstitialAd(String strAdPlacementID) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().showIntersitialAd();
            }
        });
    }

    public static void hideInterstitialAd(String strAdPlacementID) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().hideNativeFullAd();
            }
        });
    }

    /**
     * Runs on the caller's thread and returns the manager's loaded flag, which the manager first
     * reconciles with the interstitial's own isAdLoaded.
     */
    public static boolean isInterstitialAdLoaded(String strAdPlacementID){
        return FacebookAdsManager.getInstance().isIntersitialAdLoaded();
    }

    /**
     * These three callbacks are also implemented natively; only the fail and closed callbacks are
     * invoked by FacebookInterstitialAdView.
     */
    public static native void onFacebookInterstitialAdLoadSuccess();
    public static native void onFacebookInterstitialAdLoadFail();
    public static native void onFacebookInterstitialAdClosed();

    // ========================================
    // Native Ad
    // ========================================
    public static boolean isNativeAdLoaded(String strAdPlacementID){
        return FacebookAdsManager.getInstance().isNativeAdLoaded(strAdPlacementID);
    }

    public static boolean isNativeAdShown(String strAdPlacementID){
        return FacebookAdsManager.getInstance().isNativeAdShown(strAdPlacementID);
    }
    /**
     * The parameters are final so the anonymous Runnable can capture them; all six numbers reach
     * FacebookNativeAdView.showAdView unchanged.
     */
    public static void showNativeAd(final String strAdPlacementID, final int x, final int y, final int w,
                                    final int h, final int sw, final int sh) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().showNativeAd(strAdPlacementID, x, y, w, h, sw, sh);
            }
        });
    }

    public static void hideNativeAd(final String strAdPlacementID) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().hideNativeAd(strAdPlacementID);
            }
        });
    }

    public static void loadNativeAd(final String strAdPlacementID) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsManager.getInstance().loadNativeAd(strAdPlacementID);
            }
        });
    }

    /**
     * Returns the fixed value 100 for every placement ID; it is not read from the banner view or
     * its AdSize.
     */
    public static int getBannerHeight(String strAdPlacementID){
        return 100;
    }
}
