/*
 * Static facade over the AdmobAdsManager singleton: most methods log and then forward the call
 * with the same arguments, and only setAdUnitID moves its work to the UI thread itself. The native
 * methods carry results the other way: listeners in this package post banner load results,
 * interstitial closes and video closes to the Cocos2dx GL thread and call them there.
 * setNativeAdSize only logs, and getNativeAdMinHeight computes its value locally instead of asking
 * the manager.
 */
package com.norvolio.ads.admob;

import com.norvolio.util.LogUtil;
import com.norvolio.util.ViewUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobAdsHelper {
    private static String TAG = "com.norvolio.ads.admob.AdmobAdsHelper";

    // Callbacks implemented on the native side.
    public static native void onAdmobBannerAdLoadFail(String str);

    public static native void onAdmobBannerAdLoadSuccess(String str);

    public static native void onAdmobInterstitialAdClosed(String str);

    public static native void onAdmobInterstitialAdLoadFail(String str);

    public static native void onAdmobInterstitialAdLoadSuccess(String str);

    public static native void onVideoAdClosed(String str);

    /**
     * The parameters are final so the anonymous Runnable can capture them; the log line is written
     * at call time, before the posted update runs on the UI thread.
     */
    public static void setAdUnitID(final String strPlacementID, final String strAdUnitID) {
        LogUtil.d(TAG, "setAdUnitID ID : " + strPlacementID + " " + strAdUnitID);
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                AdmobAdsManager.getInstance().setAdUnitID(strPlacementID, strAdUnitID);
            }
        });
    }

    /**
     * The ID is passed along, but the manager ignores it and returns 0 while it holds no banner
     * view.
     */
    public static int getBannerHeight(String theStrAdID) {
        return AdmobAdsManager.getInstance().getBannerHeight(theStrAdID);
    }

    /**
     * False while the manager has no banner view; otherwise true only when the inner AdView is
     * VISIBLE, not GONE.
     */
    public static boolean isBannerAdShow(String theStrAdID) {
        return AdmobAdsManager.getInstance().isBannerAdShow(theStrAdID);
    }

    public static void loadBannerAd(String theStrAdID) {
        LogUtil.d(TAG, "loadBannerAd ID : " + theStrAdID);
        AdmobAdsManager.getInstance().loadBannerAd(theStrAdID);
    }

    public static void showBannerAd(String theStrAdID) {
        LogUtil.d(TAG, "showBannerAd ID :" + theStrAdID);
        AdmobAdsManager.getInstance().showBannerAdView(theStrAdID);
    }

    public static void hideBannerAd(String theStrAdID) {
        LogUtil.d(TAG, "hideBannerAd ID " + theStrAdID);
        AdmobAdsManager.getInstance().hideBannerAdView(theStrAdID);
    }

    /**
     * Maps the interstitial naming used by callers onto the manager's full-screen methods.
     */
    public static boolean isInterstitialAdLoaded(String theStrAdID) {
        return AdmobAdsManager.getInstance().isFullScreenAdLoaded(theStrAdID);
    }

    public static void loadInterstitialAd(String theStrAdID) {
        LogUtil.d(TAG, "loadInterstitialAd");
        AdmobAdsManager.getInstance().loadFullScreenAd(theStrAdID);
    }

    public static void showInterstitialAd(String theStrAdID) {
        LogUtil.d(TAG, "showInterstitialAd");
        AdmobAdsManager.getInstance().showFullScreenAdView(theStrAdID);
    }

    /**
     * Queries the manager twice, once for the log text and once for the return value, so each call
     * here also produces two manager log lines.
     */
    public static boolean isNativeAdLoaded(String theStrAdID) {
        LogUtil.d(TAG, "isNativeAdLoaded  " + AdmobAdsManager.getInstance().isNativeAdLoaded(theStrAdID));
        return AdmobAdsManager.getInstance().isNativeAdLoaded(theStrAdID);
    }

    public static void loadNativeAd(String theStrAdID) {
        LogUtil.d(TAG, "loadNativeAd");
        AdmobAdsManager.getInstance().loadNativeAd(theStrAdID);
    }

    /**
     * Position and size are forwarded unchanged.
     */
    public static void showNativeAd(String strAdId, int xPos, int yPos, int width, int height) {
        LogUtil.d(TAG, "showNativeAd ------");
        AdmobAdsManager.getInstance().showNativeAd(strAdId, xPos, yPos, width, height);
    }

    /**
     * Only logs; the arguments go nowhere and the manager's own setNativeAdSize is not called.
     */
    public static void setNativeAdSize(String strAdId, int xPos, int yPos, int width, int height) {
        LogUtil.d(TAG, "setNativeAdSize ------");
    }

    public static void hideNativeAd(String theStrAdID) {
        LogUtil.d(TAG, "hideNativeAd");
        AdmobAdsManager.getInstance().hideNativeAd(theStrAdID);
    }

    /**
     * ViewUtil.convertDpToPix is called twice with the fixed value 250, once for the log text and
     * once for the result.
     */
    public static int getNativeAdMinHeight() {
        LogUtil.d(TAG, "Native Min Height : " + ViewUtil.convertDpToPix(250));
        return ViewUtil.convertDpToPix(250);
    }

    /**
     * Like isNativeAdLoaded, this asks the manager twice, once for the log and once for the
     * result.
     */
    public static boolean isVideoAdsLoaded(String theStrAdID) {
        LogUtil.d(TAG, "isVideoAdsLoaded  " + AdmobAdsManager.getInstance().isVideoAdLoaded(theStrAdID));
        return AdmobAdsManager.getInstance().isVideoAdLoaded(theStrAdID);
    }

    public static void loadVideoAd(String theStrAdID) {
        LogUtil.d(TAG, "loadVideoAd");
        AdmobAdsManager.getInstance().loadVideoAd(theStrAdID);
    }

    public static void showVideoAds(String theStrAdID) {
        LogUtil.d(TAG, "showVideoAds ------");
        AdmobAdsManager.getInstance().showVideoAds(theStrAdID);
    }
}
