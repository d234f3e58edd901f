/*
 * Lazily created singleton that receives every forwarded call from AdmobAdsHelper. The loaded,
 * loading and used checks return constant false. The banner queries read mBannerAdView and fall
 * back to false and 0 when it is null. Load, show and hide calls for banner, full-screen and
 * native ads post empty Runnables to the UI thread through the Cocos2dx activity. The video and
 * lifecycle methods return at once.
 */
package com.norvolio.ads.admob;

import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class AdmobAdsManager {
    private static String TAG = "com.norvolio.ads.admob.AdmobAdsManager";
    private static AdmobAdsManager sInstance = null;
    private AdmobBannerAdView mBannerAdView = null;
    private InterstitialAd mInterstitialAd = null;
    private AdmobNativeAdView mDailyBonusAdView = null;
    private boolean mIsInterstitialLoaded = false;
    private String mStrBannerID = "YOUR_BANNER_AD_UNIT_ID";
    private String mStrFullID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String mStrDailyID = "YOUR_DAILY_AD_UNIT_ID";

    private AdmobAdsManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdmobAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdmobAdsManager();
        }
        return sInstance;
    }

    public void onActivityCreate(final AppActivity theActivity) {
    }

    public void onActivityDestroy(final AppActivity theActivity) {
    }

    public void onActivityPause(final AppActivity theActivity) {
    }

    public void onActivityResume(final AppActivity theActivity) {
    }

    public void setAdUnitID(String theAdId, String theAdUnitID) {
    }

    /**
     * The ID argument is ignored; the one banner field answers for every ID.
     */
    public boolean isBannerAdShow(String theStrAdID) {
        return this.mBannerAdView != null && this.mBannerAdView.isAdShow();
    }

    /**
     * 0 when no banner view exists; otherwise the pixel height the view computed from
     * AdSize.BANNER.
     */
    public int getBannerHeight(String theStrAdID) {
        return this.mBannerAdView != null ? this.mBannerAdView.getBannerHeight() : 0;
    }

    // The scheduled tasks below are intentionally empty: ad display is disabled.
    public void loadBannerAd(String theStrAdID) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public void showBannerAdView(String theStrAdID) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public void hideBannerAdView(String theStrAdID) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public void loadVideoAd(String theStrAdID) {
    }

    public void showVideoAds(String theStrAdID) {
    }

    public boolean isVideoAdLoaded(String theStrAdID) {
        return false;
    }

    /**
     * The full-screen state checks return false for every entry point, so callers see nothing
     * loading, loaded or used.
     */
    public boolean isFullScreenAdLoading(String entryPoint) {
        return false;
    }

    public boolean isFullScreenAdLoaded(String entryPoint) {
        return false;
    }

    public boolean isFullScreenAdUsed(String entryPoint) {
        return false;
    }

    /**
     * Because isFullScreenAdLoading returns false for every ID, this guard never skips the post.
     */
    public void loadFullScreenAd(String theStrAdID) {
        if (!isFullScreenAdLoading(theStrAdID)) {
            ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
    }

    public void showFullScreenAdView(String theStrAdID) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * The log line runs on each call, and AdmobAdsHelper.isNativeAdLoaded calls this twice per
     * query.
     */
    public boolean isNativeAdLoaded(String theStrAdID) {
        LogUtil.d(TAG, "isNativeAdLoaded  ");
        return false;
    }

    public void loadNativeAd(String theStrAdID) {
        LogUtil.d(TAG, "loadNativeAd");
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public void showNativeAd(String theStrAdID, int theLeft, int theTop, int theWidth, int theHeight) {
        LogUtil.d(TAG, "showNativeAd ------");
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Logs the same text as showNativeAd, so the two calls look the same in the log.
     */
    public void setNativeAdSize(String theStrAdID, int theLeft, int theTop, int theWidth, int theHeight) {
        LogUtil.d(TAG, "showNativeAd ------");
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public void hideNativeAd(String theStrAdID) {
        LogUtil.d(TAG, "hideNativeAd");
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }
}
