/*
 * Wraps the Unity Ads SDK as a lazily created singleton that loads and shows one rewarded
 * placement. onActivityCreate must run first: it keeps the activity used for showing and starts
 * SDK initialization with this object as the listener. loadVideoAd requests the placement, and its
 * listener sets the shared isReady flag. showVideoAds reads that flag on the UI thread, and every
 * show start, failure or completion clears it, so each show needs a new load. A fully completed
 * view is reported to UnityAdsHelper as an Ad_Lottery close.
 */
package com.norvolio.ads.unity;

import android.util.Log;

import com.norvolio.util.LogUtil;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class UnityAdsManager implements
		IUnityAdsInitializationListener {

	private static String TAG = UnityAdsManager.class.getName();

	private static UnityAdsManager sInstance;

	/**
	 * Set by onActivityCreate; showVideoAds shows over this activity, so it must be set before any
	 * show.
	 */
	private AppActivity mActivity;
	private String mStrVideoUnitID = UnityAdsConstants.UNITY_AD_ID;
	/**
	 * The one placement both loadVideoAd and showVideoAds use, whatever adType callers pass.
	 */
	private String adUnitId = "rewardedVideo";
	/**
	 * Written by the load and show listeners and read by isVideoAdLoaded and showVideoAds; it is
	 * the only link between a load and a show.
	 */
	private boolean isReady = false;

	private UnityAdsManager() {
	}

	public static UnityAdsManager getInstance() {
		if (sInstance == null) {
			sInstance = new UnityAdsManager();
		}
		return sInstance;
	}

	public void onActivityCreate(AppActivity activity) {
		mActivity = activity;
		// Passing false turns test mode off; the result arrives in onInitializationComplete or
		// onInitializationFailed below.
		UnityAds.initialize(activity, mStrVideoUnitID, false, this);
	}

	public void onActivityResume(AppActivity activity) {

	}

	public void onActivityPause(AppActivity activity) {

	}

	public void onActivityDestroy(AppActivity activity) {

	}

	public void setAdUnitID(String adType, String adUnitID) {
		if (adType.equalsIgnoreCase("Ad_Banner")) {

		} else if (adType.equalsIgnoreCase("Ad_Full")) {

		} else if (adType.equalsIgnoreCase("Ad_Lottery")) {

		} else if (adType.equalsIgnoreCase("Ad_Daily_Reward")) {

		}
	}

	public boolean isVideoAdLoaded(String adType) {
		// adType is ignored; the answer is the shared flag for the single placement.
		return isReady;
	}

	public void loadVideoAd(String adType) {
		UnityAds.load(adUnitId, loadListener);
	}

	public void showVideoAds(String adType) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		// The readiness check runs inside the posted task, so it sees the flag as it is when the
		// UI thread runs it, not when showVideoAds was called.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (isReady) {
						UnityAds.show(mActivity, adUnitId, new UnityAdsShowOptions(), showListener);
					}
				} catch (Exception e) {
					// Any exception from the show call is logged and dropped, and the caller is
					// not told.
					LogUtil.d(TAG, "The Video Ads is not available!");
				}
			}
		});

	}

	@Override
	public void onInitializationComplete() {

	}

	@Override
	public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

	}

	private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
		@Override
		public void onUnityAdsAdLoaded(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsAdLoaded " + placementId);
			isReady = true;
		}

		@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
			// A failed load only logs, so isReady keeps whatever value it had.
			Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
		}
	};

	private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {

		/**
		 * @param placementId    - The name of the placement used to display ad
		 * @param error 		 - The error that occured.
		 * @param message        - The cause of error
		 */
		@Override
		public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
			Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
			isReady = false;
		}

		/**
		 * @param placementId	- The name of the placement used to display ad
		 */
		@Override
		public void onUnityAdsShowStart(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
			isReady = false;
		}

		/**
		 * @param placementId	- The name of the placement used to display ad
		 */
		@Override
		public void onUnityAdsShowClick(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
		}

		/**
		 * @param placementId	- The name of the placement used to display ad
		 * @param state 		- Indicates the level to which an ad was completed.
		 */
		@Override
		public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
			Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
			// Only a COMPLETED state is reported, and a skipped view just clears the flag. The
			// report always names Ad_Lottery, whatever adType started the show.
			if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
				UnityAdsHelper.onVideoAdClosed( "Ad_Lottery");
			}
			isReady = false;
		}
	};
}
