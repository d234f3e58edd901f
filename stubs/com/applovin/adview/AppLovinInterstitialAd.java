// Stand-in for AppLovin's static interstitial entry point: one process-wide readiness flag, set by a dialog's preload and cleared by its show.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    static boolean sReady;

    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog(context);
    }

    public static boolean isAdReadyToDisplay(Context context) {
        return sReady;
    }
}
