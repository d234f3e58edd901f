/*
 * A lazily created singleton that holds one AppLovin interstitial dialog and one incentivized
 * interstitial for videos, each paired with a listener. onActivityCreate must run first: it
 * initializes the SDK, builds both ad objects and starts the first video preload. Until then the
 * video methods see null and do nothing. Each banner, full-screen, native and video method takes a
 * placement ID but never reads it, so one interstitial and one video serve all placements. The
 * banner and native methods return fixed values, only log, or do nothing.
 */
package com.norvolio.ads.applovin;

import com.norvolio.util.LogUtil;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class AppLovinAdsManager {

    private static String TAG = AppLovinAdsManager.class.getName();

    /**
     * Created on the first getInstance call and never reset.
     */
    private static AppLovinAdsManager sInstance;

    private AppLovinInterstitialAdDialog mFullAd;
    private AppLovinFullSceenAdListener mFullAdListener;

    /**
     * Null until onActivityCreate runs; every video method checks for this and then does nothing
     * or returns false.
     */
    private AppLovinIncentivizedInterstitial mVedioAd;
    private AppLovinVedioAdListener mVedioAdListener;

    private AppLovinAdsManager() {
        mFullAd = null;
        mFullAdListener = null;
        mVedioAd = null;
        mVedioAdListener = null;
    }

    public static AppLovinAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppLovinAdsManager();
        }
        return sInstance;
    }

    public void onActivityCreate(AppActivity activity) {

        // The SDK is initialized before the ad objects are made, because the interstitial is bound
        // to AppLovinSdk.getInstance(activity).
        AppLovinSdk.initializeSdk(activity);

        // Full
        mFullAdListener = new AppLovinFullSceenAdListener("Ad_Full");
        mFullAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
        // This listener, named "Ad_Full" above, forwards only load failures to native code.
        mFullAd.setAdLoadListener(mFullAdListener);

        // Video
        mVedioAdListener = new AppLovinVedioAdListener();
        mVedioAd = AppLovinIncentivizedInterstitial.create(activity);
        // The first video preload starts here, so a video can be ready before any loadVideoAd
        // call.
        mVedioAd.preload(mVedioAdListener);

    }

    public void onActivityResume(AppActivity activity) {


    }

    public void onActivityDestroy(AppActivity activity) {

    }

    public void onActivityPause(AppActivity activity) {

    }

    public void setAdUnitID(String strPlacementID, String strAdUnitID) {

    }

    // ---------------------------------Banner Ad ---------------------------------

    public int getBannerHeight(String strPlacementID) {

        return 100;
    }

    public boolean isBannerAdShow(String strPlacementID) {
        return false;
    }

    public void loadBannerAd(String strPlacementID) {

    }

    public void showBannerAdView(String strPlacementID) {

    }

    public void hideBannerAdView(String strPlacementID) {

    }

    // ---------------------------------Full Screen Ad ---------------------------------

    /**
     * 是否正在加载全屏广告
     */
    public boolean isFullScreenAdLoading(String strPlacementID) {
        return true;
    }

    /**
     * 全屏广告是否加载了
     */
    public boolean isFullScreenAdLoaded(String strPlacementID) {
        // Readiness comes from the SDK's static check on the current context, not from mFullAd.
        return AppLovinInterstitialAd.isAdReadyToDisplay(Cocos2dxActivity.getContext());
    }

    public boolean isFullScreenAdUsed(String strPlacementID) {
        // The exact negation of isFullScreenAdLoaded: having no ad ready counts as used.
        return !AppLovinInterstitialAd.isAdReadyToDisplay(Cocos2dxActivity.getContext());
    }

    /**
     * 加载全屏广告
     */
    public void loadFullScreenAd(String strPlacementID) {

    }

    /**
     * 显示全屏广告
     */
    public void showFullScreenAdView(String strPlacementID) {

        // When no ad is ready the call returns silently, with no callback to native code.
        if (AppLovinInterstitialAd.isAdReadyToDisplay(Cocos2dxActivity.getContext())) {
            mFullAd.show();
        }
    }

    // ---------------------------------Native Ad ---------------------------------

    public boolean isNativeAdLoaded(String strPlacementID) {

        LogUtil.d(TAG, "isNativeAdLoaded  ");
        // Always false, so the helper's isNativeAdLoaded is false for every placement.
        return false;
    }

    public void loadNativeAd(String strPlacementID) {

        LogUtil.d(TAG, "loadNativeAd");
    }

    public void setNativeAdSize(String strPlacementID, int x, int y, int width, int height) {

        LogUtil.d(TAG, "showNativeAd ------");
    }

    public void showNativeAd(String strPlacementID, int x, int y, int width, int height) {

        LogUtil.d(TAG, "showNativeAd ------");
    }

    public void hideNativeAd(String strPlacementID) {

    }

    // ---------------------------------Video Ad ---------------------------------


    /**
     * 视频广告是否加载
     */
    public boolean isVideoAdLoaded(String strPlacementID) {

        if (mVedioAd != null) {
            return mVedioAd.isAdReadyToDisplay();
        } else {

            return false;
        }
    }

    /**
     * 加载视频广告
     */
    public void loadVideoAd(String strPlacementID) {

        if (mVedioAd != null) {

            // Preloading only when no video is ready makes a repeated load call a no-op while a
            // video is waiting.
            if (!mVedioAd.isAdReadyToDisplay()) {

                LogUtil.d(TAG, "--------------- Load Video Ad -------------------");

                // The same listener is reused. Its load callbacks only log, so load success or
                // failure is not reported to native code.
                mVedioAd.preload(mVedioAdListener);
            }
        }
    }

    /**
     * 显示视频广告
     */
    public void showVideoAds(String strPlacementID) {
        if (mVedioAd != null) {

            if (mVedioAd.isAdReadyToDisplay()) {

                // mVedioAdListener fills both the reward and the playback listener slots; its
                // videoPlaybackEnded sends the close callback to native code.
                mVedioAd.show(Cocos2dxActivity.getContext(), mVedioAdListener, mVedioAdListener);
            }
        }
    }

}
