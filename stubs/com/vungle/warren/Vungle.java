// Stand-in for the Vungle SDK: no network; init, load and play answer through the given callbacks on the main looper.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.utils.PSNetwork;

public final class Vungle {
    private static Context sContext; // set once init has succeeded
    private static final Set<String> sPlayablePlacements = new HashSet<>();

    private Vungle() {
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        final Context appContext = context.getApplicationContext();
        sContext = null;
        Log.i("Vungle", "Initializing Vungle SDK, app ID " + appId);
        // Always succeeds with no network call or auto-cache callback, whereas the real SDK
        // contacts its servers and can report onError.
        post(new Runnable() {
            @Override
            public void run() {
                sContext = appContext;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        final Context context = sContext;
        final boolean online = context != null && PSNetwork.isInternetConnectionAvailable(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    callback.onError(placementId, new VungleException(9, "Vungle is not initialized"));
                } else if (!online) {
                    callback.onError(placementId, new VungleException(20, "No network connection"));
                } else {
                    sPlayablePlacements.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return sPlayablePlacements.contains(placementId);
    }

    /** Plays a loaded placement through: start, viewed, rewarded, end (completed), end. Then it is not playable. */
    public static void playAd(final String placementId, Object settings, final PlayAdCallback callback) {
        final boolean playable = sPlayablePlacements.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    callback.onError(placementId, new VungleException(10, "No ad available to play for " + placementId));
                    return;
                }
                // Settings are ignored and nothing is displayed; the callbacks run back to back
                // with no click, unlike a real full-screen ad.
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId, true, false);
                callback.onAdEnd(placementId);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
