/*
 * Keeps loading and success flags for one native ad ID. startLoadAd marks a load in progress, and
 * onAdLoaded turns that into success. A failure only clears loading. Opening the ad clears
 * success, so an ad that has been shown no longer counts as loaded.
 */
package com.norvolio.ads.admob;

import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdmobNativeAdListener extends AdListener {
    private static String TAG = "com.norvolio.ads.admob.AdmobNativeAdListener";
    private String mStrAdID;
    private boolean mIsAdLoadSuccess = false;
    private boolean mIsAdLoading = false;

    public AdmobNativeAdListener(String strId) {
        this.mStrAdID = strId;
    }

    public void startLoadAd() {
        this.mIsAdLoadSuccess = false;
        this.mIsAdLoading = true;
    }

    public boolean isAdLoadSuccess() {
        return this.mIsAdLoadSuccess;
    }

    public boolean isAdLoading() {
        return this.mIsAdLoading;
    }

    public void onAdClosed() {
        super.onAdClosed();
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        this.mIsAdLoadSuccess = true;
        this.mIsAdLoading = false;
        LogUtil.d(TAG, "---------- onAdLoaded -----------------");
    }

    /**
     * Success is left as startLoadAd set it, false, so a failed load reads as neither loading nor
     * loaded.
     */
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        this.mIsAdLoading = false;
    }

    public void onAdOpened() {
        super.onAdOpened();
        LogUtil.d(TAG, "---------- onAdOpened -----------------");
        // After the ad opens, isAdLoadSuccess stays false until the next load succeeds.
        this.mIsAdLoadSuccess = false;
    }
}
