/*
 * Static entry points for the game side that forward to the IronSrcAdsManager singleton, plus
 * callbacks the manager uses to reach the GL thread. The video methods ignore their ad unit id
 * because the manager uses a single rewarded-video placement. The native declarations are bound
 * through JNI to the game's native code.
 */
package com.norvolio.ads.ironsrc;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IronSrcAdsHelper {

    /**
     * adUnitId is unused. The result is false whenever the app key is empty.
     */
    public static boolean isVideoAdLoaded(String adUnitId) {
        return IronSrcAdsManager.getInstance().isAdLoaded();
    }

    public static void loadVideoAd(String adUnitId) {
        // does nothing
    }

    public static void playVideoAd(String adUnitId) {
        IronSrcAdsManager.getInstance().showVideoAd();
    }

    public static void setAdUnitID(String placement, String adUnitID) {
        // does nothing
    }

    public static boolean isInterstitialAdShowing(String placementId) {
        return IronSrcAdsManager.getInstance().isInterstitialAdShowing(placementId);
    }

    public static boolean isInterstitialAdLoad(String placementId) {
        return IronSrcAdsManager.getInstance().isInterstitialAdLoaded(placementId);
    }

    /**
     * Same as loadInterstitialAd. If an interstitial is already ready, the manager reports success
     * at once instead of loading again.
     */
    public static void loadAd(String placementId) {
        IronSrcAdsManager.getInstance().loadInterstitialAd(placementId);
    }

    public static void loadInterstitialAd(String placementId) {
        IronSrcAdsManager.getInstance().loadInterstitialAd(placementId);
    }

    public static void showInterstitialAd(String placementId) {
        IronSrcAdsManager.getInstance().showInterstitialAd(placementId);
    }

    /**
     * The activity context must be a Cocos2dxActivity, or the cast throws ClassCastException. The
     * runnable runs later on the GL thread.
     */
    public static void onInterstitialAdLoadSucc(String placementId) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void onInterstitialAdLoadFailure(String placementId) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void onInterstitialAdClose(String placementId) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * These are resolved through JNI, so the native library must be loaded before any of them is
     * called, or UnsatisfiedLinkError is thrown.
     */
    public static native void onIronSrcFullAdLoadFailure(String placementId);
    public static native void onIronSrcNativeAdLoadFailure(String placementId);
    public static native void onIronSrcVideoAdComplete(String placementId);
    public static native void onIronSrcVideoAdClose(boolean isFinished);
    public static native void onIronSrcVideoAdLoad(boolean isAvailable);

}
