/*
 * One object serves as the video ad's load, playback and reward listener, so the manager passes
 * the same instance to preload and to show. Only videoPlaybackEnded reaches native code, and only
 * for a fully watched video. Every other callback, including reward verification and load failure,
 * just logs.
 */
package com.norvolio.ads.applovin;

import com.norvolio.util.LogUtil;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppLovinVedioAdListener implements  AppLovinAdVideoPlaybackListener, AppLovinAdLoadListener,AppLovinAdRewardListener {

    private static final String TAG = AppLovinVedioAdListener.class.getName();


    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        LogUtil.i(TAG, "------------------------- videoPlaybackBegan ----------------------");

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        // The two values are appended with no separator; for example, 100.0 and true log as
        // "100.0true" after the dashes.
        LogUtil.i(TAG, "------------------------- videoPlaybackEnded ----------------------"
                + percentViewed + fullyWatched);

        // A partly watched video sends nothing to the game. The native call is posted to the GL
        // thread, like the full-screen listener's. The name is fixed, not taken from the load or
        // show call.
        if (fullyWatched) {
            ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    AppLovinAdsHelper.onAppLovinVideoAdClosed("Ad_Lottery");
                }
            });
        }
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        LogUtil.i(TAG, "------------------------- adReceived ----------------------");
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // Load failures are only logged; unlike the interstitial listener, this sends nothing to
        // native code.
        LogUtil.i(TAG, "------------------------- failedToReceiveAd ---------------------- " + errorCode);
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        // Declining is only logged, so native code hears nothing when the user refuses the video.
        LogUtil.i(TAG, "------------------------- userDeclinedToViewAd ----------------------");
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map map) {
        LogUtil.i(TAG, "------------------------- userOverQuota ----------------------");
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
        LogUtil.i(TAG, "------------------------- userRewardRejected ----------------------");
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
        // Reward verification only logs; native code learns of a reward only through the
        // fully-watched close callback.
        LogUtil.i(TAG, "------------------------- userRewardVerified ----------------------");
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
        // A validation failure only logs, and the error code is not written to the log.
        LogUtil.i(TAG, "------------------------- validationRequestFailed ----------------------");
    }
}
