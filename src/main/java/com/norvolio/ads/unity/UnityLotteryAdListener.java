package com.norvolio.ads.unity;

import com.norvolio.util.LogUtil;
import com.unity3d.ads.android.IUnityAdsListener;

/**
 * interested in UnityAds state change. 
 *
 */
public class UnityLotteryAdListener implements IUnityAdsListener {
    static String TAG = UnityLotteryAdListener.class.getName();

    /**
     * Only onVideoCompleted calls UnityAdsHelper; the other callbacks just log.
     */
    @Override
    public void onHide() {
        LogUtil.d(TAG, "onHide");
    }

    @Override
    public void onShow() {
        LogUtil.d(TAG, "onShow");
    }

    @Override
    public void onFetchFailed() {
        LogUtil.d(TAG, "onFetchFailed");
    }

    @Override
    public void onFetchCompleted() {
        LogUtil.d(TAG, "onFetchCompleted");
    }

    /**
     * Video started.
     */
    @Override
    public void onVideoStarted() {
        LogUtil.d(TAG, "onVideoStarted");
    }

    /**
     * skipped true indicate user did not complete watch video.
     */
    @Override
    public void onVideoCompleted(String string, boolean skipped) {
        // A null id is printed as "null" here, so logging never throws.
        LogUtil.d(TAG, "onVideoCompleted" + string + " " + Boolean.toString(skipped));
        
        // grant, only when user completed the video.
        if (!skipped) {
        	// Every completed view is reported under the fixed name "Ad_Lottery"; skipped views
        	// stop at the log line.
        	UnityAdsHelper.onVideoAdClosed("Ad_Lottery");
        }
    }
}
