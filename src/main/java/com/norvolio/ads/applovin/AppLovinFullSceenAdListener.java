/*
 * Load listener for the interstitial dialog. A received ad is only logged. A load failure logs the
 * error code and calls AppLovinAdsHelper.onAppLovinInterstitialAdLoadFail with the placement name
 * given at construction, which the manager sets to "Ad_Full".
 */
package com.norvolio.ads.applovin;

import com.norvolio.util.LogUtil;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppLovinFullSceenAdListener implements AppLovinAdLoadListener {

    private static final String TAG = AppLovinFullSceenAdListener.class.getName();

    /**
     * Set once in the constructor and read only when a failure is reported.
     */
    private String mStrAdsPlacementID;

    public AppLovinFullSceenAdListener(String strAdsPlacementID) {
        super();
        mStrAdsPlacementID = strAdsPlacementID;

    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        LogUtil.i(TAG, "------------------------- adReceived ----------------------");
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        LogUtil.i(TAG, "------------------------- failedToReceiveAd ---------------------- " + errorCode);
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // runOnGLThread queues the native call onto the Cocos2d-x renderer thread instead of
        // running it on the SDK's callback thread.
        activity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                AppLovinAdsHelper.onAppLovinInterstitialAdLoadFail(mStrAdsPlacementID);
            }
        });
    }
}
