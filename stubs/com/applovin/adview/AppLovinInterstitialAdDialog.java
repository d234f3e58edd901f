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
    /** The SDK keeps one interstitial for the process, so the listener outlives the dialog that set it. */
    private static AppLovinAdLoadListener sLoadListener;
    private final Context mContext;

    AppLovinInterstitialAdDialog(Context context) {
        mContext = context;
    }

    /** The SDK preloads the interstitial itself: the answer comes through this listener, posted. */
    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        sLoadListener = listener;
        preload(mContext);
    }

    private static void preload(Context context) {
        final AppLovinAdLoadListener listener = sLoadListener;
        final boolean online = PSNetwork.isInternetConnectionAvailable(context);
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

    public void show(Context context) {
        if (!AppLovinInterstitialAd.sReady) {
            Log.w("AppLovinSdk", "Interstitial not ready to display");
            return;
        }
        AppLovinInterstitialAd.sReady = false;
        Log.i("AppLovinSdk", "Interstitial shown and closed");
        preload(context);
    }
}
