/*
 * Wraps the Vungle SDK as a lazily created singleton around one rewarded placement.
 * onActivityCreate must run first: it builds the play callback and starts Vungle.init, whose
 * callbacks do nothing. Loading, the readiness check and playback all use the same placement ID.
 * Readiness comes from the SDK rather than from a local flag.
 */
package com.norvolio.ads.vungle;

import com.norvolio.util.LogUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class VungleAdsManager {

	private static String TAG = VungleAdsManager.class.getName();

	private static VungleAdsManager sInstance;

	private AppActivity mActivity;
	/**
	 * Created in onActivityCreate and handed to every playAd call; before that it is null.
	 */
	private VunglePlayAdListerner vunglePlayAdCallback;
	private String mStrVideoUnitID = VungleAdsConstants.VUNGLE_AD_ID ;
	private String REWAROLD_ID = "YOUR_VUNGLE_PLACEMENT_ID";

	private VungleAdsManager() {
	}

	public static VungleAdsManager getInstance() {
		if (sInstance == null) {
			sInstance = new VungleAdsManager();
		}
		return sInstance;
	}

	public void onActivityCreate(AppActivity activity) {
		mActivity = activity;
		vunglePlayAdCallback = new VunglePlayAdListerner();
		Vungle.init(mStrVideoUnitID, activity.getApplicationContext(), new InitCallback() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(VungleException exception) {
			}

			@Override
			public void onAutoCacheAdAvailable(String placementId) {
			}
		});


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
			LogUtil.i(TAG, "============= 3" + adType);
			// mStrVideoUnitID is read only by onActivityCreate, so this replacement affects
			// initialization only if it happens before that call.
			mStrVideoUnitID = adUnitID;
		} else if (adType.equalsIgnoreCase("Ad_Daily_Reward")) {

		}
	}

	public boolean isVideoAdLoaded(String adType) {
		// adType is ignored; the SDK reports whether the shared placement can play.
		return Vungle.canPlayAd(REWAROLD_ID);
	}

	public void loadVideoAd(String adType) {
		// Before initialization finishes, the request is dropped without notice, and the load
		// callbacks below also do nothing.
		if (Vungle.isInitialized()) {
			Vungle.loadAd(REWAROLD_ID, new LoadAdCallback() {
				@Override
				public void onAdLoad(String placementReferenceId) {
					
				}

				@Override
				public void onError(String placementReferenceId, VungleException exception) {

				}
			});
		}
	}

	public void showVideoAds(String adType) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The check runs again on the UI thread at the moment the task runs, so an ad
					// that stopped being playable after posting is not played.
					if (Vungle.canPlayAd(REWAROLD_ID)) {
						// The null argument passes no ad configuration.
						Vungle.playAd(REWAROLD_ID, null, vunglePlayAdCallback);
					}
				} catch (Exception e) {
					LogUtil.d(TAG, "The Video Ads is not available!");
				}
			}
		});
	}
}
