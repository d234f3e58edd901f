/*
 * Records whether a lottery ad has loaded and been opened. Its close is reported to native code
 * through onVideoAdClosed on the GL thread. reset clears both flags for the next round.
 */
package com.norvolio.ads.admob;

import com.norvolio.ads.CommonAdListener;
import com.google.android.gms.ads.AdListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobLotteryAdListener extends AdListener implements CommonAdListener {
    private static String TAG = "com.norvolio.ads.admob.AdmobLotteryAdListener";
    private String mStrAdsPlacementID;
    private boolean mAdLoaded = false;
    private boolean mAdShowed = false;

    /**
     * A reported failure changes no flag, so mAdLoaded keeps whatever value it had.
     */
    @Override
    public void onLoadFailed() {
    }

    public AdmobLotteryAdListener(String strAd) {
        this.mStrAdsPlacementID = strAd;
    }

    /**
     * The close is reported without touching the flags; only reset clears them.
     */
    public void onAdClosed() {
        super.onAdClosed();
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            public void run() {
                AdmobAdsHelper.onVideoAdClosed(AdmobLotteryAdListener.this.mStrAdsPlacementID);
            }
        });
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        onLoadSuccess();
    }

    public void onAdOpened() {
        super.onAdOpened();
        this.mAdShowed = true;
    }

    /**
     * Unlike the banner listener, success is only recorded here and is not forwarded to native
     * code.
     */
    public void onLoadSuccess() {
        this.mAdLoaded = true;
    }

    public boolean isAdLoaded() {
        return this.mAdLoaded;
    }

    public boolean isAdShowed() {
        return this.mAdShowed;
    }

    public void reset() {
        this.mAdLoaded = false;
        this.mAdShowed = false;
    }
}
