// Stand-in helper for the stub's loads (no SDK counterpart): checks connectivity and posts answers on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

final class StubAdLoads {
    private StubAdLoads() {
    }

    /** True when the ConnectivityManager reports a connected active network. */
    static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static AdError networkError() {
        return new AdError(AdError.NETWORK_ERROR_CODE, "Network Error");
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
