package com.norvolio.ads.unity;

import com.norvolio.util.LogUtil;

/**
 * Static entry points for the game engine. Each call forwards to the UnityAdsManager singleton.
 */
public class UnityAdsHelper {
    private static String TAG = UnityAdsHelper.class.getName();

    // Callback implemented on the native side.
    public static native void onVideoAdClosed(String str);

    public static void setAdUnitID(String strPlacementID, String strAdUnitID) {
        LogUtil.d(TAG, "setAdUnitID ID : " + strPlacementID + " " + strAdUnitID);
        UnityAdsManager.getInstance().setAdUnitID(strPlacementID, strAdUnitID);
    }

    public static boolean isVideoAdsLoaded(String theStrAdID) {
        return UnityAdsManager.getInstance().isVideoAdLoaded(theStrAdID);
    }

    public static void loadVideoAd(String theStrAdID) {
        LogUtil.d(TAG, "loadVideoAd");
        UnityAdsManager.getInstance().loadVideoAd(theStrAdID);
    }

    public static void showVideoAds(String theStrAdID) {
        LogUtil.d(TAG, "showVideoAds ------");
        UnityAdsManager.getInstance().showVideoAds(theStrAdID);
    }
}
