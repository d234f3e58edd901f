// Stand-in for the Google Mobile Ads MobileAds entry point: no SDK to configure, the request configuration is only logged.
package com.google.android.gms.ads;

import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        Log.i("Ads", "Request configuration set: " + requestConfiguration);
    }
}
