/*
 * Static methods that forward ad requests for banner, interstitial, native and video placements to
 * the AppLovinAdsManager singleton. Interstitial and video load and show calls, plus setAdUnitID,
 * are posted to the Android UI thread of the Cocos2dxActivity that getContext returns. The other
 * forwards and queries run on whichever thread calls them. The native methods carry results the
 * other way: the Java listeners call them to report ad results into native code. No state is kept
 * here besides the log tag.
 */
package com.norvolio.ads.applovin;

import com.norvolio.util.LogUtil;
import com.norvolio.util.ViewUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppLovinAdsHelper {

    private static String TAG = AppLovinAdsHelper.class.getName();

    /**
     * 配置广告UnitID
     */
    public static void setAdUnitID(final String strPlacementID, final String strAdUnitID) {

        LogUtil.d(TAG, "setAdUnitID ID : " + strPlacementID
                + " " + strAdUnitID);

        // The cast assumes the current context is a Cocos2dxActivity and throws ClassCastException
        // otherwise. runOnUiThread runs the task at once when already on the UI thread and queues
        // it otherwise. The parameters are final because the anonymous Runnable captures them.
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppLovinAdsManager.getInstance().setAdUnitID(strPlacementID, strAdUnitID);
            }
        });
    }

    // ---------------------------------Banner Ad ---------------------------------

    public static native void onAppLovinBannerAdLoadSuccess(String adPlacementID);

    /**
     * A native method has no Java body; its implementation comes through JNI.
     */
    public static native void onAppLovinBannerAdLoadFail(String adPlacementID);

    public static int getBannerHeight(String adPlacementID) {
        // The manager answers 100 for every placement, so this passes 100 back unchanged.
        return AppLovinAdsManager.getInstance().getBannerHeight(adPlacementID);
    }

    /**
     * 广告是否显示了
     */
    public static boolean isBannerAdShow(String adPlacementID) {
        return AppLovinAdsManager.getInstance().isBannerAdShow(adPlacementID);
    }

    /**
     * 加载Banner
     */
    public static void loadBannerAd(String adPlacementID) {
        LogUtil.d(TAG, "loadBannerAd ID : " + adPlacementID);
        // Unlike the interstitial and video loads, this call is not posted to the UI thread.
        AppLovinAdsManager.getInstance().loadBannerAd(adPlacementID);
    }

    /**
     * 显示banner
     */
    public static void showBannerAd(String adPlacementID) {
        LogUtil.d(TAG, "showBannerAd ID :" + adPlacementID);
        AppLovinAdsManager.getInstance().showBannerAdView(adPlacementID);
    }

    /**
     * 隐藏banner
     */
    public static void hideBannerAd(String adPlacementID) {
        LogUtil.d(TAG, "hideBannerAd ID " + adPlacementID);
        AppLovinAdsManager.getInstance().hideBannerAdView(adPlacementID);
    }

    // ---------------------------------Full Screen Ad ---------------------------------

    /**
     * 是否加载过FullAd了
     */

    public static boolean isInterstitialAdLoaded(String adPlacementID) {
        // The manager does not use the placement ID here; readiness comes from
        // AppLovinInterstitialAd.isAdReadyToDisplay on the current context.
        return AppLovinAdsManager.getInstance().isFullScreenAdLoaded(adPlacementID);
    }

    /**
     * 加载全屏广告
     */
    public static void loadInterstitialAd(final String strPlacementID) {
        LogUtil.d(TAG, "loadInterstitialAd");
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppLovinAdsManager.getInstance().loadFullScreenAd(strPlacementID);
            }
        });

    }

    /**
     * Posted to the UI thread. The manager shows the dialog only if the SDK reports an ad ready;
     * otherwise nothing happens and no callback is sent.
     */
    public static void showInterstitialAd(final String strPlacementID) {
        LogUtil.d(TAG, "showInterstitialAd");
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppLovinAdsManager.getInstance().showFullScreenAdView(strPlacementID);
            }
        });
    }

    /**
     * AppLovinFullSceenAdListener calls this on the GL thread when an interstitial fails to load,
     * passing the name it was built with.
     */
    public static native void onAppLovinInterstitialAdLoadFail(String adPlacementID);

    public static native void onAppLovinInterstitialAdLoadSuccess(String adPlacementID);

    public static native void onAppLovinInterstitialAdClosed(String adPlacementID);

    // ---------------------------------Native Ad ---------------------------------

    /**
     * 原生广告是否加载
     */
    public static boolean isNativeAdLoaded(String adPlacementID) {

        // The manager is queried twice, once for the log line and once for the return value.
        LogUtil.d(TAG, "isNativeAdLoaded  " + AppLovinAdsManager.getInstance().isNativeAdLoaded(adPlacementID));
        return AppLovinAdsManager.getInstance().isNativeAdLoaded(adPlacementID);
    }

    /**
     * load 原生广告
     */
    public static void loadNativeAd(String adPlacementID) {
        LogUtil.d(TAG, "loadNativeAd");
        AppLovinAdsManager.getInstance().loadNativeAd(adPlacementID);
    }

    /**
     * 显示原生广告
     */
    public static void showNativeAd(String adPlacementID, int x, int y, int width, int height) {
        LogUtil.d(TAG, "showNativeAd ------");
        AppLovinAdsManager.getInstance().showNativeAd(adPlacementID,x, y, width, height);
    }

    /**
     * 设置原生广告大小
     */
    public static void setNativeAdSize(String adPlacementID, int x, int y, int width, int height) {
        LogUtil.d(TAG, "setNativeAdSize ------");
        AppLovinAdsManager.getInstance().setNativeAdSize(adPlacementID, x, y, width, height);
    }

    /**
     * Hide Native Ad
     */
    public static void hideNativeAd(String adPlacementID) {
        LogUtil.d(TAG, "hideNativeAd");
        AppLovinAdsManager.getInstance().hideNativeAd(adPlacementID);

    }

    /**
     * 获取广告的最小高度
     */
    public static int getNativeAdMinHeight() {

        LogUtil.d(TAG, "Native Min Height : " + ViewUtil.convertDpToPix(250));
        // Returns ViewUtil.convertDpToPix(250) for every placement, computed twice: once for the
        // log and once for the result.
        return ViewUtil.convertDpToPix(250);
    }

    // ---------------------------------Video Ad ---------------------------------


    /**
     * 视频广告是否加载
     */
    public static boolean isVideoAdsLoaded(String adPlacementID) {

        LogUtil.d(TAG, "isVideoAdsLoaded  " + AppLovinAdsManager.getInstance().isVideoAdLoaded(adPlacementID));
        return AppLovinAdsManager.getInstance().isVideoAdLoaded(adPlacementID);
    }

    /**
     * 加载视频广告
     */
    public static void loadVideoAd(final String strAdPlacementID) {
        // The manager skips the preload when a video is already ready.
        LogUtil.d(TAG, "loadVideoAd");
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppLovinAdsManager.getInstance().loadVideoAd(strAdPlacementID);
            }
        });

    }

    /**
     * 显示视频广告
     */
    public static void showVideoAds(final String strAdPlacementID) {
        // Posted to the UI thread. The manager shows the video only when one is ready, and its
        // listener handles the reward and playback events.
        LogUtil.d(TAG, "showVideoAds ------");
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppLovinAdsManager.getInstance().showVideoAds(strAdPlacementID);
            }
        });
    }

    /**
     * AppLovinVedioAdListener calls this on the GL thread only when a video was fully watched, and
     * always passes the ID "Ad_Lottery".
     */
    public static native void onAppLovinVideoAdClosed(String adPlacementID);


}
