/*
 * Wraps the IronSource SDK for rewarded video and interstitials behind a lazily created singleton.
 * onCreate registers the singleton as both listeners and then initializes the SDK, so every later
 * event arrives in the callbacks below. Every public method returns early when the app key is
 * empty. The only state kept here is whether an interstitial is open and whether the current video
 * has granted its reward. Interstitial results go to IronSrcAdsHelper, and a rewarded close goes
 * to AdmobAdsHelper.
 */
package com.norvolio.ads.ironsrc;

import android.util.Log;

import com.norvolio.ads.admob.AdmobAdsHelper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Receives both InterstitialListener and RewardedVideoListener events.
 */

public class IronSrcAdsManager
        implements RewardedVideoListener,
                   InterstitialListener {
    private static String TAG = "com.norvolio.ads.ironsrc.IronSrcAdsManager";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IronSrcAdsManager sIntance;

    /**
     * Set by onInterstitialAdOpened and cleared by onInterstitialAdClosed. isInterstitialAdShowing
     * reports it.
     */
    private boolean isInterstitialShowing = false;
    /**
     * Cleared when a video opens and set when it rewards. On close it decides whether the close is
     * reported.
     */
    private boolean videoAdIsFinished = false;

    public static IronSrcAdsManager getInstance() {
        if(sIntance == null) {
            sIntance = new IronSrcAdsManager();
        }
        return sIntance;
    }

    //-- Activity lifecycle
    public void onCreate(Cocos2dxActivity activity) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return;

        // The listeners are set before init so that events raised during initialization already
        // reach this object.
        IronSource.setRewardedVideoListener(this);
        IronSource.setInterstitialListener(this);
        IronSource.getAdvertiserId(activity);
        IronSource.init(activity, IronSrcAdcConstants.APP_KEY,
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.INTERSTITIAL
        );
    }


    public void onResume(Cocos2dxActivity activity) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return;

        IronSource.onResume(activity);
    }

    public void onPause(Cocos2dxActivity activity) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return;

        IronSource.onPause(activity);
    }

    public boolean isAdLoaded() {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return false;

        return IronSource.isRewardedVideoAvailable();
    }

    public void showVideoAd() {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return;

        // Always shows the fixed placement name, so any id passed to IronSrcAdsHelper.playVideoAd
        // has no effect.
        IronSource.showRewardedVideo("DefaultRewardedVideo");
    }

    //-- interstitial advertisement
    public boolean isInterstitialAdShowing(String placementId) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return false;

        return isInterstitialShowing;
    }

    public boolean isInterstitialAdLoaded(String placementId) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return false;

        return IronSource.isInterstitialReady();
    }

    //-- video advertisement
    public boolean isRewardedVideoAdLoaded(String placementId) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return false;

        return IronSource.isRewardedVideoAvailable();
    }

    public void loadInterstitialAd(String placementId) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return;

        // If an interstitial is already ready, success is reported immediately and no new request
        // is sent.
        if(isInterstitialAdLoaded(placementId)) {
            IronSrcAdsHelper.onInterstitialAdLoadSucc(placementId);
            return;
        }
        Log.d(TAG, "loadInterstitialAd : " + placementId);
        IronSource.loadInterstitial();
    }

    public void loadRewardedVideoAd(String placementId) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return;

        if(isRewardedVideoAdLoaded(placementId)) {
            return;
        }
        Log.d(TAG, "loadRewardeVideoAd : " + placementId);

        IronSource.loadRewardedVideo();
    }

    public void showInterstitialAd(String placementId) {
        if( IronSrcAdcConstants.APP_KEY.length() < 1 ) return;

        // Showing without a ready interstitial is reported as a load failure through the helper.
        if(!isInterstitialAdLoaded(placementId)) {
            IronSrcAdsHelper.onInterstitialAdLoadFailure(placementId);
            return;
        }
        IronSource.showInterstitial();
    }

    //======== RewardedAd ========
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "onRewardedVideoAdOpened");
        // Resets the flag so a reward from an earlier video does not carry over to this one.
        videoAdIsFinished = false;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        // AdmobAdsHelper is told of the close only if onRewardedVideoAdRewarded fired since the
        // video opened. An unrewarded close reports nothing.
        if(videoAdIsFinished){
            AdmobAdsHelper.onVideoAdClosed("");
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG, "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG, "onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
        videoAdIsFinished = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onRewardedVideoAdShowFailed " + ironSourceError);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }

    //======== interstitial ========
    /**
     * Interstitial callbacks carry no placement, so an empty id is reported.
     */
    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG,"onInterstitialAdReady");

        IronSrcAdsHelper.onInterstitialAdLoadSucc("");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);
        IronSrcAdsHelper.onInterstitialAdLoadFailure("");
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
        isInterstitialShowing = true;
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
        isInterstitialShowing = false;
        // Requests the next interstitial before telling the game the current one closed. If one is
        // already ready, this reports load success first.
        loadInterstitialAd("");
        IronSrcAdsHelper.onInterstitialAdClose("");

    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);
    }
}
