/*
 * Relays rewarded-video events from the ironSource SDK into the Cocos2d-x game by posting calls to
 * IronSrcAdsHelper on the GL thread. Availability changes are passed on as they arrive. A flag
 * tracks whether a reward was granted between the ad opening and closing, and the close callback
 * reports that flag. A show failure is reported as a close without a reward, while start, end and
 * click events are only logged.
 */
package com.norvolio.ads.ironsrc;

import com.norvolio.util.LogUtil;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IronSrcRewardedVideoListener implements RewardedVideoListener {
    private static String TAG = IronSrcRewardedVideoListener.class.getName();

    /**
     * Cleared on open, set on reward and read on close, so a reward callback that arrives after
     * the close callback is not counted.
     */
    private boolean m_bIsAdFinish = false;

    @Override
    public void onRewardedVideoAdOpened() {
        // Clears any reward left over from a previous ad, so each showing starts out unrewarded.
        m_bIsAdFinish = false;
        LogUtil.d(TAG, "User Open Video Ad!");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LogUtil.d(TAG, "User Close Video Ad!");

        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The flag is read when this runnable runs on the GL thread, not at the moment the
                // close callback fires.
                IronSrcAdsHelper.onIronSrcVideoAdClose(m_bIsAdFinish);
            }
        });
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(final boolean available) {
        LogUtil.i(TAG, "Iron Source Video Ad State Change: " + available);

        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                IronSrcAdsHelper.onIronSrcVideoAdLoad(available);
            }
        });
    }

    @Override
    public void onRewardedVideoAdStarted()  {
        LogUtil.i(TAG, "Iron Source Video Ad State onRewardedVideoAdStarted: " );
    }

    @Override
    public void onRewardedVideoAdEnded() {
        LogUtil.i(TAG, "Iron Source Video Ad State onRewardedVideoAdEnded: " );
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        LogUtil.i(TAG, "User Complete Watch A Video Ad!");
        m_bIsAdFinish = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError e) {
        LogUtil.i(TAG, "Show Video Ad Failed!");

        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Passing false here makes a failed show look to the game like an ad closed
                // without a reward.
                IronSrcAdsHelper.onIronSrcVideoAdClose(false);
            }
        });
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        LogUtil.i(TAG, "Iron Source Video Ad State onRewardedVideoAdClicked: " );
    }
}
