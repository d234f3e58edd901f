// Stand-in for the old Unity Ads (com.unity3d.ads.android) listener interface: interface only, nothing calls it.
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onFetchFailed();

    void onFetchCompleted();

    void onVideoStarted();

    void onVideoCompleted(String placementId, boolean skipped);
}
