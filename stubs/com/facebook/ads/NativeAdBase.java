// Stand-in for the Audience Network native ad: a load fills in fixed placeholder texts (no social context) and image URLs; nothing is downloaded.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.utils.PSNetwork;

public abstract class NativeAdBase implements Ad {
    /** An image known only by its URL. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Context context;
    private AdListener listener;
    private boolean loaded;
    private List<View> registeredViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Posts onAdLoaded(this) on the main looper with the placeholder content in place, or, when
     * offline, posts onError with code 1000. With no listener the ad still loads, but nobody is
     * told.
     */
    public void loadAd() {
        final boolean online = PSNetwork.isInternetConnectionAvailable(context);
        StubAdLoads.post(() -> {
            if (online) {
                loaded = true;
            }
            AdListener l = listener;
            if (l == null) {
                return;
            }
            if (online) {
                l.onAdLoaded(NativeAdBase.this);
            } else {
                l.onError(NativeAdBase.this, StubAdLoads.networkError());
            }
        });
    }

    /** Marks the ad loaded without answering anyone; used by NativeAdsManager. */
    void markLoaded() {
        loaded = true;
    }

    /** Makes each view answer a click with onAdClicked(this); used by NativeAd. */
    void registerViews(List<View> views) {
        unregisterView();
        registeredViews = new ArrayList<>(views);
        for (View view : registeredViews) {
            view.setOnClickListener(v -> {
                AdListener l = listener;
                if (l != null) {
                    l.onAdClicked(NativeAdBase.this);
                }
            });
        }
    }

    /** The registered views stop answering clicks. */
    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews = new ArrayList<>();
    }

    // The getters return null until the ad has loaded.

    public String getAdHeadline() {
        return loaded ? "Test Ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "This is a placeholder ad." : null;
    }

    /** Always null: the placeholder ad has no social context. */
    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image("https://placeholder.invalid/icon.png") : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image("https://placeholder.invalid/cover.png") : null;
    }
}
