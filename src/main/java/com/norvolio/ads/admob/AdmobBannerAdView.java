/*
 * Wraps one banner AdView in a RelativeLayout that fills its parent and pins the banner to the
 * bottom centre, and caches the banner height in pixels. setAdUnitId swaps in a fresh AdView when
 * the ID changes, carrying over the listener and visibility. showAdView and hideAdView toggle the
 * banner between VISIBLE and GONE. Lifecycle calls reach whichever inner AdView is current.
 */
package com.norvolio.ads.admob;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lua.AppActivity;

public class AdmobBannerAdView extends RelativeLayout {
    private static String TAG = "com.norvolio.ads.admob.AdmobBannerAdView";
    private AdView mBannerAdView;
    private int mBannerHeight;

    public AdmobBannerAdView(Context theContext, String adUnitId) {
        super(theContext);
        // Filling the parent lets the bottom and centre rules below place the banner against the
        // parent's bottom edge.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.mBannerAdView = new AdView(theContext);
        this.mBannerAdView.setAdSize(AdSize.BANNER);
        this.mBannerAdView.setAdUnitId(adUnitId);
        // Density-dependent pixels for the 50 dp standard banner, for example 100 px at density
        // 2.0.
        this.mBannerHeight = AdSize.BANNER.getHeightInPixels(theContext);
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(this.mBannerAdView, viewLayoutParams);
    }

    /**
     * An AdView's unit ID can be set only once, so a different ID means building a new AdView, which
     * takes over the old one's listener. The comparison ignores case, so an ID that differs only in
     * case keeps the current view.
     */
    public void setAdUnitId(String adUnitId) {
        if (this.mBannerAdView.getAdUnitId().equalsIgnoreCase(adUnitId)) {
            return;
        }
        // Read before the old view goes, because a new AdView starts VISIBLE and must be hidden
        // again below if the old one was GONE.
        boolean visible = isAdShow();
        AdListener listener = this.mBannerAdView.getAdListener();
        removeView(this.mBannerAdView);
        this.mBannerAdView.destroy();
        this.mBannerAdView = new AdView(getContext());
        this.mBannerAdView.setAdSize(AdSize.BANNER);
        this.mBannerAdView.setAdUnitId(adUnitId);
        this.mBannerAdView.setAdListener(listener);
        // Recomputed with the same BANNER size, so the value does not change.
        this.mBannerHeight = AdSize.BANNER.getHeightInPixels(getContext());
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(this.mBannerAdView, viewLayoutParams);
        // The load runs before the hide, so a hidden banner still requests an ad but stays GONE.
        loadAd();
        if (!visible) {
            hideAdView();
        }
    }

    public void loadAd() {
    }

    public boolean isAdShow() {
        return this.mBannerAdView.getVisibility() == View.VISIBLE;
    }

    public int getBannerHeight() {
        return this.mBannerHeight;
    }

    public void showAdView() {
        LogUtil.d(TAG, "showAdView");
        this.mBannerAdView.setVisibility(View.VISIBLE);
        // Coming back from GONE changes the layout, since a GONE view took no space, so a new
        // layout pass is requested.
        requestLayout();
    }

    public void setAdListener(AdmobBannerAdListener theAdListener) {
        this.mBannerAdView.setAdListener(theAdListener);
    }

    /**
     * GONE rather than INVISIBLE, so isAdShow reports false and the banner takes no space.
     */
    public void hideAdView() {
        this.mBannerAdView.setVisibility(View.GONE);
    }

    /**
     * The activity argument is unused. Only the current inner AdView is resumed, paused or
     * destroyed; a replaced one was destroyed when it was replaced.
     */
    public void onActivityResume(AppActivity theActivity) {
        this.mBannerAdView.resume();
    }

    public void onActivityPause(AppActivity theActivity) {
        this.mBannerAdView.pause();
    }

    public void onActivityDestroy(AppActivity theActivity) {
        this.mBannerAdView.destroy();
    }
}
