// Stand-in for the Cocos2d-x network helper: asks the ConnectivityManager.
package org.cocos2dx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PSNetwork {
    public static boolean isInternetConnectionAvailable() {
        return isInternetConnectionAvailable(Cocos2dxActivity.getContext());
    }

    /** The ad SDK stand-ins ask this with their own context. */
    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
