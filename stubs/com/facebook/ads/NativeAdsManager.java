// Stand-in for the Audience Network native ads manager: a load makes `count` placeholder NativeAds and hands them out one at a time.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.utils.PSNetwork;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private Listener listener;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Drops any ads left from an earlier load, then posts on the main looper: the `count` loaded
     * NativeAds become available and onAdsLoaded is called, or, when offline, no ads and
     * onAdError with code 1000. With no listener the ads still load, but nobody is told.
     */
    public void loadAds() {
        ads.clear();
        next = 0;
        final boolean online = PSNetwork.isInternetConnectionAvailable(context);
        StubAdLoads.post(() -> {
            if (online) {
                ads.clear();
                next = 0;
                for (int i = 0; i < count; i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.markLoaded();
                    ads.add(ad);
                }
            }
            Listener l = listener;
            if (l == null) {
                return;
            }
            if (online) {
                l.onAdsLoaded();
            } else {
                l.onAdError(StubAdLoads.networkError());
            }
        });
    }

    /** Number of ads the last load made, whether or not they have been handed out. */
    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The next loaded ad, or null when all have been handed out. */
    public NativeAd nextNativeAd() {
        if (next >= ads.size()) {
            return null;
        }
        return ads.get(next++);
    }
}
