// Stand-in for the Audience Network interstitial: nothing is shown; load and show answer the listener on the main looper.
package com.facebook.ads;

import android.content.Context;

import org.cocos2dx.utils.PSNetwork;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Posts onAdLoaded(this) on the main looper and becomes loaded, or, when offline, posts
     * onError with code 1000. With no listener the ad still loads, but nobody is told.
     */
    public void loadAd() {
        final boolean online = PSNetwork.isInternetConnectionAvailable(context);
        StubAdLoads.post(() -> {
            if (online) {
                loaded = true;
            }
            InterstitialAdListener l = listener;
            if (l == null) {
                return;
            }
            if (online) {
                l.onAdLoaded(InterstitialAd.this);
            } else {
                l.onError(InterstitialAd.this, StubAdLoads.networkError());
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * When loaded: becomes not loaded at once and posts onInterstitialDisplayed, then
     * onInterstitialDismissed, on the main looper; returns true. When not loaded: does nothing
     * and returns false.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        StubAdLoads.post(() -> {
            InterstitialAdListener l = listener;
            if (l == null) {
                return;
            }
            l.onInterstitialDisplayed(InterstitialAd.this);
            l.onInterstitialDismissed(InterstitialAd.this);
        });
        return true;
    }

    /** Unloads the ad and drops the listener, so answers still pending reach nobody. */
    public void destroy() {
        loaded = false;
        listener = null;
    }
}
