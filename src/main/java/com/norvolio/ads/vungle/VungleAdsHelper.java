/*
 * Static bridge the game engine calls for Vungle rewarded video. Each method passes its arguments
 * unchanged to the VungleAdsManager singleton, which holds the ad ids, load state and showing, and
 * some methods log first. The engine learns of a closed video through the native onVideoAdClosed.
 */
package com.norvolio.ads.vungle;

import com.norvolio.util.LogUtil;

/**
 * Static entry points for the game engine. Each call forwards to the VungleAdsManager singleton.
 */
public class VungleAdsHelper {
    private static String TAG = VungleAdsHelper.class.getName();

    // Callback implemented on the native side.
    public static native void onVideoAdClosed(String str);

    public static void setAdUnitID(String strPlacementID, String strAdUnitID) {
        LogUtil.d(TAG, "setAdUnitID ID : " + strPlacementID + " " + strAdUnitID);
        VungleAdsManager.getInstance().setAdUnitID(strPlacementID, strAdUnitID);
    }

    /**
     * Returns the manager's answer as is, since nothing is cached in this class.
     */
    public static boolean isVideoAdsLoaded(String theStrAdID) {
        return VungleAdsManager.getInstance().isVideoAdLoaded(theStrAdID);
    }

    public static void loadVideoAd(String theStrAdID) {
        LogUtil.d(TAG, "loadVideoAd");
        VungleAdsManager.getInstance().loadVideoAd(theStrAdID);
    }

    public static void showVideoAds(String theStrAdID) {
        LogUtil.d(TAG, "showVideoAds ------");
        VungleAdsManager.getInstance().showVideoAds(theStrAdID);
    }
}
