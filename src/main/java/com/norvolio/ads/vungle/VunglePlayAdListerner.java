/*
 * Receives Vungle playback callbacks and acts only in the three-argument onAdEnd; every other
 * callback is empty.
 */
package com.norvolio.ads.vungle;

import com.norvolio.util.LogUtil;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

/**
 * Notifies the game when a Vungle rewarded video has been fully viewed
 *
 */
public class VunglePlayAdListerner implements PlayAdCallback {
	
	static String TAG = VungleLotteryAdListener.class.getName();

	@Override
	public void onAdEnd(String id, boolean completedView, boolean isCTAClicked) {
		LogUtil.i(TAG, "onVideoView!" + completedView + " isCTAClicked " + isCTAClicked);
		// A view that was not completed only logs, even if the call-to-action was clicked. A
		// completed view is always reported as Ad_Lottery, the same name the Unity path reports.
		if(completedView) {
			VungleAdsHelper.onVideoAdClosed( "Ad_Lottery");
		}
	}

	@Override
	public void creativeId(String creativeId) {

	}

	@Override
	public void onAdEnd(String placementReferenceId) {

	}

	@Override
	public void onAdStart(String placementReferenceId) {
	}

	@Override
	public void onAdViewed(String placementReferenceId) {

	}

	@Override
	public void onAdClick(String placementReferenceId) {

	}

	@Override
	public void onAdRewarded(String placementReferenceId) {

	}

	@Override
	public void onAdLeftApplication(String placementReferenceId) {

	}

	@Override
	public void onError(String placementReferenceId, VungleException exception) {

	}
}
