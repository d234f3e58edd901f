// Stand-in for AppLovin's interstitial dialog: setting a load listener preloads a fake ad (no network), a show "plays" it at once and preloads the next.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.cocos2dx.utils.PSNetwork;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdLoadListener mLoadListener;
    private final Context mContext;

    AppLovinInterstitialAdDialog(Context context) {
        mContext = context;
    }

    /** The SDK preloads the interstitial itself: the answer comes through this listener, posted. */
    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        mLoadListener = listener;
        preload();
    }

    private void preload() {
        final AppLovinAdLoadListener listener = mLoadListener;
        final boolean online = PSNetwork.isInternetConnectionAvailable(mContext);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    listener.failedToReceiveAd(-103); // no network
                    return;
                }
                AppLovinInterstitialAd.sReady = true;
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }

    public void show() {
        if (!AppLovinInterstitialAd.sReady) {
            Log.w("AppLovinSdk", "Interstitial not ready to display");
            return;
        }
        AppLovinInterstitialAd.sReady = false;
        Log.i("AppLovinSdk", "Interstitial shown and closed");
        preload();
    }
}
