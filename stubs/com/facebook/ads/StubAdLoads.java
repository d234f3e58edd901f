// Stand-in helper for the stub's loads (no SDK counterpart): builds the network error and posts answers on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class StubAdLoads {
    private StubAdLoads() {
    }

    static AdError networkError() {
        return new AdError(AdError.NETWORK_ERROR_CODE, "Network Error");
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
