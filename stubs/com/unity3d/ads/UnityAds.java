// Stand-in for the Unity Ads SDK: no network; initialize, load and show answer through the given listeners on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.utils.PSNetwork;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    private static Context sContext; // set once initialization has completed
    private static final Set<String> sLoadedPlacements = new HashSet<>();

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  final IUnityAdsInitializationListener listener) {
        final Context appContext = context.getApplicationContext();
        sContext = null;
        Log.i("UnityAds", "Initializing Unity Ads, game ID " + gameId + (testMode ? " (test mode)" : ""));
        // Always succeeds with no network call and never calls onInitializationFailed, whereas the
        // real SDK contacts its servers and can fail.
        post(new Runnable() {
            @Override
            public void run() {
                sContext = appContext;
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final Context context = sContext;
        final boolean online = context != null && PSNetwork.isInternetConnectionAvailable(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
                } else if (!online) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INTERNAL_ERROR, "No internet connection");
                } else {
                    sLoadedPlacements.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    /** Plays a loaded placement through (start, then complete); a placement not loaded fails with NOT_READY. */
    public static void show(Activity activity, final String placementId, UnityAdsShowOptions showOptions,
                            final IUnityAdsShowListener listener) {
        final boolean loaded = sLoadedPlacements.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready");
                    return;
                }
                // Nothing is displayed, and the activity and options are ignored; the show
                // completes at once, never skipped or clicked, unlike a real full-screen ad.
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
