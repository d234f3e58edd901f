// Stand-in for the ironSource mediation SDK: no network; loads answer through the set listeners on the main looper, shows play the ad through at once.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.utils.PSNetwork;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final String TAG = "IronSource";
    private static RewardedVideoListener sRewardedVideoListener;
    private static InterstitialListener sInterstitialListener;
    private static Context sContext; // set by init
    private static boolean sRewardedVideoAvailable;
    private static boolean sInterstitialReady;

    private IronSource() {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    /**
     * Always an empty string here; the real SDK returns the device's advertising ID, which it
     * reads from Google Play services.
     */
    public static String getAdvertiserId(Context context) {
        return "";
    }

    /** Rewarded video, when asked for, starts loading at once, as the real SDK does. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        sContext = activity.getApplicationContext();
        Log.i(TAG, "init appKey=" + appKey);
        for (AD_UNIT adUnit : adUnits) {
            if (adUnit == AD_UNIT.REWARDED_VIDEO) {
                loadRewardedVideo();
            }
        }
    }

    /**
     * This and onPause do nothing in the stub; the real SDK needs both calls to follow the
     * activity's lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedVideoAvailable;
    }

    /** Answers with an availability change, true, or false when offline or not initialized. */
    public static void loadRewardedVideo() {
        final boolean online = isOnline();
        post(new Runnable() {
            @Override
            public void run() {
                sRewardedVideoAvailable = online;
                if (sRewardedVideoListener != null) {
                    sRewardedVideoListener.onRewardedVideoAvailabilityChanged(online);
                }
            }
        });
    }

    /** Opened, started, ended, rewarded, closed; then not available, and a new video loads. */
    public static void showRewardedVideo(final String placementName) {
        final boolean available = sRewardedVideoAvailable;
        sRewardedVideoAvailable = false;
        post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoListener listener = sRewardedVideoListener;
                if (listener == null) {
                    return;
                }
                if (!available) {
                    listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
                    return;
                }
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoAdStarted();
                listener.onRewardedVideoAdEnded();
                // The reward is always one "Virtual Item" here; in the real SDK the placement's
                // reward name and amount come from the settings configured for the app.
                listener.onRewardedVideoAdRewarded(new Placement(placementName, "Virtual Item", 1));
                listener.onRewardedVideoAdClosed();
                listener.onRewardedVideoAvailabilityChanged(false);
                loadRewardedVideo();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    public static void loadInterstitial() {
        final boolean online = isOnline();
        post(new Runnable() {
            @Override
            public void run() {
                sInterstitialReady = online;
                if (sInterstitialListener == null) {
                    return;
                }
                if (online) {
                    sInterstitialListener.onInterstitialAdReady();
                } else {
                    sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(520, "No internet connection"));
                }
            }
        });
    }

    /** Opened, show succeeded, closed; then no interstitial is ready. */
    public static void showInterstitial() {
        final boolean ready = sInterstitialReady;
        sInterstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = sInterstitialListener;
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
                    return;
                }
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
                listener.onInterstitialAdClosed();
            }
        });
    }

    /** False before init as well: nothing can load then. */
    private static boolean isOnline() {
        return sContext != null && PSNetwork.isInternetConnectionAvailable(sContext);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
