/*
 * Singleton that owns the Facebook ad views and routes every load, show, hide and query call to
 * the right one. onActivityCreate must run first: it builds the views, and until then each view
 * field is null, so every guarded call does nothing and every query returns false. Native-ad calls
 * choose between two native views by placement ID. The interstitial's loaded state is cached in a
 * flag that FacebookInterstitialAdView sets through setInterstitialLoaded and that
 * isIntersitialAdLoaded reconciles with the SDK.
 */
package com.norvolio.ads.facebook;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.norvolio.util.LogUtil;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.utils.PSNetwork;

public class FacebookAdsManager {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static FacebookAdsManager sIntance;

    private static String TAG = FacebookAdsManager.class.getName();


    /**
     * All four stay null until onActivityCreate runs.
     */
    private FacebookBannerAdView mBannerAdView;
    private FacebookInterstitialAdView mInterstitialAdView;
    private FacebookNativeAdView mNativeAdView;
    private FacebookNativeAdView mNativeAdMiniGameView;

    /**
     * Written by the interstitial view's callbacks and corrected by isIntersitialAdLoaded.
     */
    private boolean mIsInterstitialAdLoaded = false;

    //This is using for singleton
    public static FacebookAdsManager getInstance()
    {
        if(sIntance == null) {
            sIntance = new FacebookAdsManager();
        }
        return sIntance;
    }

    /**
     * Read only in onActivityCreate, so these IDs take effect only for views built after they are
     * set.
     */
    private String mStrBannerID = FacebookAdsConstants.BANNER_ID;
    private String mStrFullID = FacebookAdsConstants.INTERSTITIAL_ID;
    private String mStrNativeID = FacebookAdsConstants.NATIVE_ID;
    private String mStrMiniGameID = FacebookAdsConstants.NATIVE_ID2;
    private String mStrFullNativeID = FacebookAdsConstants.NATIVE_FULL_ID;
    // =================================================================
    // Life Cycle
    // =================================================================
    public void onActivityCreate(AppActivity activity) {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // The views sit over the game's content and stay hidden until shown.
        mBannerAdView = new FacebookBannerAdView(activity, mStrBannerID, AdSize.BANNER_HEIGHT_50);
        // The interstitial is not a View, so it is left out of the loop below that adds views to
        // the layout.
        mInterstitialAdView = new FacebookInterstitialAdView(activity, mStrFullID);
        mNativeAdView = new FacebookNativeAdView(activity, mStrNativeID);
        mNativeAdMiniGameView = new FacebookNativeAdView(activity, mStrMiniGameID);
        // Each of the three views is added full-screen and starts out GONE; the banner then places
        // its AdView at the bottom center within its own full-screen area.
        for (View view : new View[] {mBannerAdView, mNativeAdView, mNativeAdMiniGameView}) {
            view.setVisibility(View.GONE);
            activity.addContentView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        LogUtil.d(TAG, "Facebook ad views created");
    }

    public void onActivityResume(AppActivity activity) {

    }

    public void onActivityPause(AppActivity activity) {

    }

    public void onActivityDestroy(AppActivity activity) {
        // Only this activity's views: a newer activity may already hold the manager.
        if (mBannerAdView != null && mBannerAdView.getContext() == activity) {
            mBannerAdView.onActivityDestroy(activity);
            mInterstitialAdView.onActivityDestroy(activity);
        }
    }
    // =================================================================
    // Interstitial Ad
    // =================================================================
    public void setAdUnitID(String strAdPlacementID, String strAdUnitID){
    }

    /**
     * Without a network connection, no request is made and no failure callback is sent, so the
     * caller hears nothing back.
     */
    public void loadInterstitialAd() {
        if (mInterstitialAdView != null && PSNetwork.isInternetConnectionAvailable()) {
            mInterstitialAdView.loadInterstitialAd();
        }
    }

    public void setInterstitialLoaded(boolean isLoaded) {
        mIsInterstitialAdLoaded = isLoaded;
    }

    /**
     * Whenever the view exists, the view's isAdLoaded wins. For example, if a dismiss cleared the
     * flag to false but the SDK still reports a loaded ad, this returns true and stores true.
     * Before onActivityCreate runs, it returns the cached flag.
     */
    public boolean isIntersitialAdLoaded() {
        if (mInterstitialAdView != null && mIsInterstitialAdLoaded != mInterstitialAdView.isAdLoaded()) {
            mIsInterstitialAdLoaded = mInterstitialAdView.isAdLoaded();
        }
        return mIsInterstitialAdLoaded;
    }

    public boolean isInterstitialAdShowing(){
        return false;
    }

    /**
     * Shows without consulting the loaded flag; isIntersitialAdLoaded is where that check lives.
     */
    public void showIntersitialAd() {
        if (mInterstitialAdView != null) {
            mInterstitialAdView.show();
        }
    }

    // =================================================================
    // Banner Ad
    // =================================================================
    public boolean isBannerAdShow(){
        return false;
    }
    public void loadBannerAd() {
        if (mBannerAdView != null && PSNetwork.isInternetConnectionAvailable()) {
            mBannerAdView.loadAd();
        }
    }

    /**
     * Only the outer layout's visibility changes; the banner's showBannerView is not called, so no
     * load starts from here.
     */
    public void showBannerAd() {
        if (mBannerAdView != null) {
            mBannerAdView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBannerAd() {
        if (mBannerAdView != null && mBannerAdView.getVisibility() == View.VISIBLE) {
            mBannerAdView.setVisibility(View.GONE);
        }
    }

    // =================================================================
    // Native Ad
    // =================================================================
    public boolean isNativeAdLoaded(String strAdPlacementID){
        // The mini-game view is chosen only on an exact, case-sensitive "Ad_Minigame" match. Any
        // other ID, including null, selects the main native view, and calling equals on the
        // literal keeps null from throwing. The other native methods below use the same routing.
        FacebookNativeAdView targetNativeAds = mNativeAdView;
        if("Ad_Minigame".equals(strAdPlacementID)){
            targetNativeAds = mNativeAdMiniGameView;
        }
        if(targetNativeAds == null){
            return false;
        }
        return targetNativeAds.isNativeAdLoaded();
    }

    public boolean isNativeAdShown(String strAdPlacementID){
        FacebookNativeAdView targetNativeAds = mNativeAdView;
        if("Ad_Minigame".equals(strAdPlacementID)){
            targetNativeAds = mNativeAdMiniGameView;
        }
        if(targetNativeAds == null){
            return false;
        }

        // Here, "shown" means only that the view is VISIBLE, which showNativeAd sets and
        // hideNativeAd clears.
        if(targetNativeAds.getVisibility() == View.VISIBLE){
            return true;
        }
        return false;
    }
    public void showNativeAd(final String strAdPlacementID, int x, int y, int w, int h, int sw, int sh) {
        FacebookNativeAdView targetNativeAds = mNativeAdView;
        if("Ad_Minigame".equals(strAdPlacementID)){
            targetNativeAds = mNativeAdMiniGameView;
        }
        if(targetNativeAds == null){
            return;
        }
        // The view is positioned first and made visible only afterwards.
        targetNativeAds.showAdView(x, y, w, h, sw, sh);
        targetNativeAds.setVisibility(View.VISIBLE);
    }
    public void loadNativeAd(String strAdPlacementID) {
        LogUtil.d(TAG, "Load Native ad view " + strAdPlacementID);
        FacebookNativeAdView targetNativeAds = mNativeAdView;
        if("Ad_Minigame".equals(strAdPlacementID)){
            targetNativeAds = mNativeAdMiniGameView;
        }
        if(targetNativeAds == null){
            return;
        }
        targetNativeAds.startNewAd();
    }

    public void hideNativeAd(final String strAdPlacementID) {
        FacebookNativeAdView targetNativeAds = mNativeAdView;
        if("Ad_Minigame".equals(strAdPlacementID)){
            targetNativeAds = mNativeAdMiniGameView;
        }
        if(targetNativeAds == null){
            return;
        }
        // Hiding a view that is not VISIBLE is a logged no-op, so hideAdView runs only once for
        // each show.
        if (targetNativeAds.getVisibility() == View.VISIBLE) {
            LogUtil.d(TAG, "ad view is visible");
            targetNativeAds.hideAdView();
            targetNativeAds.setVisibility(View.GONE);
        } else {
            LogUtil.d(TAG, "ad view is invisible");
        }
    }

    // =================================================================
    // Native Full Ad
    // =================================================================

    public void showNativeFullAd() {

    }

    public void hideNativeFullAd() {

    }
}
