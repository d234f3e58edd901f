/*
 * Tracks one interstitial's state in three flags for the placement ID it was built with.
 * onAdStartToLoad sets loading and clears success and used. onAdLoaded sets success and clears
 * loading. onAdClosed marks the ad used and posts onAdmobInterstitialAdClosed to the GL thread.
 * For the flags to describe a fresh load, onAdStartToLoad has to be called before each request.
 */
package com.norvolio.ads.admob;

import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobInterstitialAdListener extends AdListener {
    private static String TAG = "com.norvolio.ads.admob.AdmobInterstitialAdListener";
    private boolean mHasBeenUsed;
    private boolean mIsLoadSuccess;
    private boolean mIsLoading;
    private String mStrAdsPlacementID;

    public AdmobInterstitialAdListener(String strAd) {
        this.mStrAdsPlacementID = strAd;
        this.mIsLoadSuccess = false;
        this.mIsLoading = false;
        this.mHasBeenUsed = false;
    }

    public boolean isAdLoading() {
        return this.mIsLoading;
    }

    public boolean isAdLoadSuccess() {
        return this.mIsLoadSuccess;
    }

    public boolean isAdUsed() {
        return this.mHasBeenUsed;
    }

    /**
     * Clearing used here lets a closed ad load again; without it isAdUsed would stay true after a
     * reload.
     */
    public void onAdStartToLoad() {
        this.mIsLoading = true;
        this.mIsLoadSuccess = false;
        this.mHasBeenUsed = false;
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        LogUtil.d(TAG, "Load Admob Interstitial Ad Success id : " + this.mStrAdsPlacementID);
        this.mIsLoadSuccess = true;
        this.mIsLoading = false;
    }

    /**
     * A failed load clears loading, so the next load request is not skipped.
     */
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        this.mIsLoading = false;
    }

    /**
     * The used flag is set before posting, so a check made right after the close already sees it.
     */
    public void onAdClosed() {
        super.onAdClosed();
        this.mHasBeenUsed = true;
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            public void run() {
                AdmobAdsHelper.onAdmobInterstitialAdClosed(AdmobInterstitialAdListener.this.mStrAdsPlacementID);
            }
        });
    }
}
