/*
 * Facebook interstitial ad that listens to its own SDK events and tracks its load state with
 * FacebookAdState. loadInterstitialAd starts a request only from INIT, LOAD_FAIL, SHOWED or
 * RELOADING. Results are pushed into FacebookAdsManager's loaded flag through
 * setInterstitialLoaded: success sets it to true, while failure and dismissal clear it. Failure
 * and dismissal also post native FacebookAdsHelper callbacks to the GL thread; success only sets
 * the flag.
 */
package com.norvolio.ads.facebook;

import android.content.Context;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.cocos2dx.lua.AppActivity;

public class FacebookInterstitialAdView extends InterstitialAd implements InterstitialAdListener, CommonAdListener {

    private static String TAG = FacebookInterstitialAdView.class.getName();

    private FacebookAdState m_adState = FacebookAdState.FACEBOOK_AD_INIT;

    public FacebookInterstitialAdView(Context context, String ptrPlcaementId) {

        super(context, ptrPlcaementId);
        setAdListener(this);
    }

    public void onActivityPause(AppActivity activity) {

    }

    public void onActivityResume(AppActivity activity) {

    }

    /**
     * Called from FacebookAdsManager.onActivityDestroy and releases the SDK ad through
     * InterstitialAd.destroy.
     */
    public void onActivityDestroy(AppActivity activity) {
        destroy();
    }

    public void loadInterstitialAd() {
        LogUtil.d(TAG, "We want load full screen ad " + m_adState);
        // No new request while LOADING, nor while LOAD_SUCCESS: a loaded ad is kept until shown.
        if (m_adState == FacebookAdState.FACEBOOK_AD_INIT || m_adState == FacebookAdState.FACEBOOK_AD_LOAD_FAIL
                || m_adState == FacebookAdState.FACEBOOK_AD_SHOWED
                || m_adState == FacebookAdState.FACEBOOK_AD_RELOADING) {
            m_adState = FacebookAdState.FACEBOOK_AD_LOADING;
            LogUtil.d(TAG, "Start Load a Facebook Full Screen Ad!");
            // If loadAd throws, the exception is logged and the state stays LOADING, so later
            // calls start no request until an SDK callback moves the state.
            try {
                loadAd();
            } catch (Exception e) {
                LogUtil.e(TAG, "There are a proble on load facebook interstitial ad", e);
            }


        }

        // An ad that is still loaded re-reports success, which sets the manager's flag to true
        // again.
        if (m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS) {
            onLoadSuccess();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LogUtil.e(TAG, "Ads load faile code = " + adError.getErrorCode() + " " + adError.getErrorMessage());
        // Failure is reported only for a pending request; stray errors just set the state below.
        if (m_adState == FacebookAdState.FACEBOOK_AD_LOADING) {
            onLoadFailed();
        }

        // Decided after onLoadFailed, so a network error ends in RELOADING even though the failure
        // was already reported.
        if (adError.getErrorCode() == AdError.NETWORK_ERROR_CODE) {
            m_adState = FacebookAdState.FACEBOOK_AD_RELOADING;
        } else {
            m_adState = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        m_adState = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS;
        onLoadSuccess();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    /**
     * SHOWED lets the next loadInterstitialAd call request a fresh ad.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        m_adState = FacebookAdState.FACEBOOK_AD_SHOWED;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // Interstitial dismissed callback
        FacebookAdsManager.getInstance().setInterstitialLoaded(false);

        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsHelper.onFacebookInterstitialAdClosed();
            }
        });

    }

    @Override
    public void onLoadFailed() {
        LogUtil.d(TAG, "Facebook Full Screen Ads Load Failed!");
        FacebookAdsManager.getInstance().setInterstitialLoaded(false);
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsHelper.onFacebookInterstitialAdLoadFail();
            }
        });

    }

    @Override
    public void onLoadSuccess() {
        LogUtil.d(TAG, "Facebook Full Screen Ads Load Success!");
        FacebookAdsManager.getInstance().setInterstitialLoaded(true);
    }
}
