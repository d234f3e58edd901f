/*
 * Full-screen RelativeLayout that wraps one SDK AdView, anchored at the bottom center, and tracks
 * its load state with FacebookAdState. The view is its own SDK AdListener and its own
 * CommonAdListener. An SDK result moves the state and then calls onLoadSuccess or onLoadFailed,
 * which post the matching native FacebookAdsHelper callback to the GL thread. The intended cycle
 * is loadAd (LOADING), then onAdLoaded (LOAD_SUCCESS, or SHOWED if visible) or onError (LOAD_FAIL,
 * or RELOADING on a network error).
 */
package com.norvolio.ads.facebook;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import org.cocos2dx.lua.AppActivity;

public class FacebookBannerAdView  extends RelativeLayout implements AdListener, CommonAdListener {
    private static String TAG = FacebookBannerAdView.class.getName();

    private String mAdUnitID = null;
    private Context mContext = null;
    private FacebookAdState m_adState = FacebookAdState.FACEBOOK_AD_INIT;
    /**
     * Set to this in the constructor, so results pass through this class's own onLoadSuccess and
     * onLoadFailed unless another listener replaces it.
     */
    private CommonAdListener m_listener = null;
    private AdView mBannerAdView;
    private AdSize mAdSize;
    public FacebookBannerAdView(Context context, String adUnitID, AdSize adSize) {
        super(context);
        // MATCH_PARENT lets the ALIGN_PARENT_BOTTOM rule below put the ad at the bottom of
        // whatever area this layout fills.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContext = context;
        mAdSize = adSize;
        mAdUnitID = adUnitID;
        mBannerAdView = new AdView(context, mAdUnitID, mAdSize);
                // Set a listener
        mBannerAdView.setAdListener(this);
        setCommonAdListener(this);

        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mBannerAdView, adLayoutParams);
        m_adState = FacebookAdState.FACEBOOK_AD_INIT;
    }
    public void setAdUnitID(String adUnitID){
        // The comparison is by reference, so an equal string held in a different object still
        // rebuilds the AdView and resets the state to INIT.
        if (mAdUnitID != adUnitID) {
            // The old AdView is released and removed before the new one is added, so this layout
            // keeps a single banner child.
            mBannerAdView.destroy();
            removeAllViews();
            mBannerAdView = new AdView(mContext, adUnitID, mAdSize);
            // Set a listener
            mBannerAdView.setAdListener(this);
            setCommonAdListener(this);

            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addView(mBannerAdView, adLayoutParams);
            m_adState = FacebookAdState.FACEBOOK_AD_INIT;
        }
        mAdUnitID = adUnitID;
    }

    public void setCommonAdListener(CommonAdListener listener) {
        m_listener = listener;
    }
    public void loadAd() {
        // A request starts only from INIT, LOAD_FAIL, LOAD_SUCCESS, SHOWED or RELOADING. LOADING
        // skips it, so repeated calls while a request is pending add nothing.
        if (m_adState == FacebookAdState.FACEBOOK_AD_INIT || m_adState == FacebookAdState.FACEBOOK_AD_LOAD_FAIL
                || m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS
                || m_adState == FacebookAdState.FACEBOOK_AD_SHOWED
                || m_adState == FacebookAdState.FACEBOOK_AD_RELOADING) {
            m_adState = FacebookAdState.FACEBOOK_AD_LOADING;
            mBannerAdView.loadAd();
        }

        // Right after a request starts, the state is LOADING, so this is true only if onAdLoaded
        // already ran during the loadAd call; otherwise success is reported from onAdLoaded.
        if (m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS) {
            if (m_listener != null) {
                m_listener.onLoadSuccess();
            }
        }
    }

    /**
     * Shows only the inner AdView. A loaded ad moves to SHOWED; any other state triggers loadAd,
     * which does nothing while LOADING.
     */
    public void showBannerView() {
        mBannerAdView.setVisibility(View.VISIBLE);

        if (m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS) {
            m_adState = FacebookAdState.FACEBOOK_AD_SHOWED;
            requestLayout();
        } else {
            loadAd();
        }
    }

    public void hideBannerView() {
        mBannerAdView.setVisibility(View.GONE);
    }

    public void onActivityPause(AppActivity activity) {

    }

    public void onActivityResume(AppActivity activity) {

    }

    public void onActivityDestroy(AppActivity activity) {
        mBannerAdView.destroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LogUtil.e(TAG, "Ad load faile code = " + adError.getErrorCode() + " " + adError.getErrorMessage());
        if (m_adState == FacebookAdState.FACEBOOK_AD_LOADING) {
            if (m_listener != null) {
                m_listener.onLoadFailed();
            }
        }

        // This runs after the listener call, which sets LOAD_FAIL, so it decides the final state.
        // A network error leaves the state at RELOADING, from which the next loadAd starts a new
        // request.
        if (adError.getErrorCode() == AdError.NETWORK_ERROR_CODE) {
            m_adState = FacebookAdState.FACEBOOK_AD_RELOADING;
        } else {
            m_adState = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Success is reported before the visibility check, so the listener always hears of the
        // load, even when the state ends at SHOWED.
        m_adState = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS;
        if (m_listener != null) {
            m_listener.onLoadSuccess();
        }

        // This checks the outer layout, whose visibility FacebookAdsManager toggles, not the inner
        // AdView.
        if (getVisibility() == View.VISIBLE) {
            m_adState = FacebookAdState.FACEBOOK_AD_SHOWED;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        LogUtil.d(TAG, "onLoggingImpression");
    }

    @Override
    public void onLoadFailed() {
        // The native callback is posted to the GL thread and runs later; the state change happens
        // at once.
        m_adState = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsHelper.onFacebookBannerAdLoadFail();
            }
        });
    }

    @Override
    public void onLoadSuccess() {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsHelper.onFacebookBannerAdLoadSuccess();
            }
        });
    }

}
