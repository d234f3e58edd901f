/*
 * An InterstitialListener that keeps its own showing flag and forwards ready, load-failure and
 * close events to IronSrcAdsHelper with an empty placement id. Unlike IronSrcAdsManager, it does
 * not request a new interstitial when one closes.
 */
package com.norvolio.ads.ironsrc;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSrcFullAdLIstener implements InterstitialListener
{
    private static String TAG = "com.norvolio.ads.ironsrc.IronSrcFullAdLIstener";
    /**
     * Becomes true on onInterstitialAdOpened and false on onInterstitialAdClosed. isShowing
     * returns it.
     */
    private boolean isShowing = false;
    public boolean isShowing()
    {
        return isShowing;
    }
    @Override
    public void onInterstitialAdReady()
    {
        Log.d(TAG, "onInterstitialAdReady");
        IronSrcAdsHelper.onInterstitialAdLoadSucc("");
    }
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error)
    {
        // The error's toString is logged here, while the helper receives only an empty id.
        Log.e(TAG, "onInterstitialAdLoadFailed : " + error.toString());
        IronSrcAdsHelper.onInterstitialAdLoadFailure("");
    }
    @Override
    public void onInterstitialAdOpened()
    {
        Log.d(TAG, "onInterstitialAdOpened");
        isShowing = true;
    }
    @Override
    public void onInterstitialAdClosed()
    {
        Log.d(TAG, "onInterstitialAdClosed");
        isShowing = false;
        IronSrcAdsHelper.onInterstitialAdClose("");
    }
    @Override
    public void onInterstitialAdShowSucceeded()
    {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }
    @Override
    public void onInterstitialAdShowFailed(IronSourceError error)
    {
        Log.d(TAG, "onInterstitialAdShowFailed" );
    }

    @Override
    public void onInterstitialAdClicked()
    {
        Log.d(TAG, "onInterstitialAdClicked");
    }
}
