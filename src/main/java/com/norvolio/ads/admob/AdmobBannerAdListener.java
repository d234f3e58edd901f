/*
 * Relays a banner AdView's load outcome to native code. The SDK callbacks onAdLoaded and
 * onAdFailedToLoad call the CommonAdListener methods, which post to the Cocos2dx GL thread. There
 * they pass the stored placement ID to the matching native callback in AdmobAdsHelper. The open
 * and close callbacks only defer to the base class.
 */
package com.norvolio.ads.admob;

import com.norvolio.ads.CommonAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobBannerAdListener extends AdListener implements CommonAdListener {
    private static String TAG = "com.norvolio.ads.admob.AdmobBannerAdListener";
    private String mStrAdsPlacementID;

    public AdmobBannerAdListener(String strAd) {
        this.mStrAdsPlacementID = strAd;
    }

    public void onAdClosed() {
        super.onAdClosed();
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        onLoadSuccess();
    }

    public void onAdOpened() {
        super.onAdOpened();
    }

    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        onLoadFailed();
    }

    /**
     * The native call runs on the Cocos2dx GL thread, not on the thread that delivered the SDK
     * callback.
     */
    @Override
    public void onLoadFailed() {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdmobAdsHelper.onAdmobBannerAdLoadFail(AdmobBannerAdListener.this.mStrAdsPlacementID);
            }
        });
    }

    @Override
    public void onLoadSuccess() {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdmobAdsHelper.onAdmobBannerAdLoadSuccess(AdmobBannerAdListener.this.mStrAdsPlacementID);
            }
        });
    }
}
