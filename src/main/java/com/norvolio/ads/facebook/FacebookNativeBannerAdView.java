/*
 * Wraps a Facebook native ad in a view that fills its parent and loads it through a small state
 * machine kept in mAdStats. loadAd starts a request and the SDK callbacks onAdLoaded and onError
 * move the state on. onAdLoaded fills the inflated banner layout in refreshView, while onError
 * picks a failure state. Load results go to FacebookAdsHelper on the cocos2d-x GL thread. One
 * second after construction and after each refresh, a delayed handler message recomputes the width
 * of the text block from the measured sizes of its neighbours.
 */
package com.norvolio.ads.facebook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.quavidor.games.bubblepirates.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import org.cocos2dx.lua.AppActivity;

/**
 * Hosts the inflated native banner at full parent size. loadAd moves INIT, LOAD_FAIL, SHOWED or
 * RELOADING to LOADING, and the ad callbacks then move it to LOAD_SUCCESS/SHOWED or
 * LOAD_FAIL/RELOADING.
 */
public class FacebookNativeBannerAdView extends RelativeLayout  implements AdListener, CommonAdListener {
    private static String TAG                   = FacebookNativeAdView.class.getName();
    private static final int MSG_RELAYOUT       = 1;

    private Context mContext;

    private String mPlacementId;

    /**
     * Starts at INIT so that the first loadAd call passes its guard. Each load, callback and
     * refresh moves it on.
     */
    private FacebookAdState mAdStats = FacebookAdState.FACEBOOK_AD_INIT;

    /**
     * Replaced by a new instance on every accepted loadAd. It stays null until the first load, so
     * refreshView relies on its state guard to avoid touching it earlier.
     */
    private NativeAd mNativeAd;
    private RelativeLayout mAdView;

    public FacebookNativeBannerAdView(Context context, String placementId) {
        super(context);

        mContext = context;
        mPlacementId = placementId;

        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));


        // Inflating with this view as parent but attachToRoot false gives the banner
        // RelativeLayout params. The addView call below then attaches it exactly once.
        mAdView = (RelativeLayout) LayoutInflater.from(AppActivity.getInstance()).inflate(R.layout.native_banner_layout, this, false);

        this.addView(mAdView);

        // The delay lets the first layout pass finish so the widths read in the handler are
        // non-zero. Field initializers run before this body, so mHandler is already set here.
        mHandler.sendEmptyMessageDelayed(MSG_RELAYOUT, 1000);
    }

    // Resizes the text block to fill the space left by the icon and the action button
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_RELAYOUT){
                RelativeLayout root = (RelativeLayout)mAdView.findViewById(R.id.native_banner_ad_layout);
                LinearLayout text = (LinearLayout)mAdView.findViewById(R.id.native_banner_ad_layout_text);
                Button action = (Button)mAdView.findViewById(R.id.native_banner_ad_btn_action);
                ImageView imageView = (ImageView)mAdView.findViewById(R.id.native_banner_ad_icon);

                ViewGroup.LayoutParams lp = text.getLayoutParams();
                // Widths are in pixels. For example, a root of 720 with a 200 button and a 100
                // icon gives 720 - 200 - 100 - 15 = 405 for the text.
                lp.width = root.getWidth() - action.getWidth() - imageView.getWidth() - 15;

                text.setLayoutParams(lp);
            }
        }
    };

    public void refreshView(){

        // Only LOAD_SUCCESS or SHOWED proves mNativeAd holds loaded content. Any other state
        // returns before the ad fields are read.
        if(FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS != mAdStats &&
                FacebookAdState.FACEBOOK_AD_SHOWED != mAdStats){
            LogUtil.d(TAG, "setAdInView states is not success");
            return;
        }

        mAdStats = FacebookAdState.FACEBOOK_AD_SHOWED;
        LogUtil.d(TAG, "setAdInView states set to showed");

        RelativeLayout root = (RelativeLayout)mAdView.findViewById(R.id.native_banner_ad_layout);
        ImageView imageView = (ImageView)mAdView.findViewById(R.id.native_banner_ad_icon);
        TextView titleTextView = (TextView)mAdView.findViewById(R.id.native_banner_ad_title);
        TextView subTextView = (TextView)mAdView.findViewById(R.id.native_banner_ad_body);
        Button action = (Button)mAdView.findViewById(R.id.native_banner_ad_btn_action);
        RelativeLayout btn_text = (RelativeLayout)mAdView.findViewById(R.id.native_banner_ad_layout_btn_and_desc);
        LinearLayout text = (LinearLayout)mAdView.findViewById(R.id.native_banner_ad_layout_text);

        titleTextView.setText(mNativeAd.getAdHeadline());
        subTextView.setText(mNativeAd.getAdSocialContext());
        action.setText(mNativeAd.getAdCallToAction());
        action.requestLayout();

        // The SDK draws the icon and handles taps and impressions on the registered view.
        mNativeAd.registerViewForInteraction(mAdView, null, imageView);

        // The button text has just changed and may change its width, so the text block is resized
        // again once layout settles.
        mHandler.sendEmptyMessageDelayed(MSG_RELAYOUT, 1000);
    }

    public void loadAd(){
        LogUtil.d(TAG, "startNewAd");

        // Calls made while LOADING or LOAD_SUCCESS are ignored, so only one load is in flight at a
        // time.
        if(mAdStats != FacebookAdState.FACEBOOK_AD_INIT &&
                mAdStats != FacebookAdState.FACEBOOK_AD_LOAD_FAIL &&
                mAdStats != FacebookAdState.FACEBOOK_AD_SHOWED &&
                mAdStats != FacebookAdState.FACEBOOK_AD_RELOADING){
            LogUtil.d(TAG, "startNewAd failed, native ad states is " + mAdStats.toString());
            return;
        }

        // A fresh NativeAd per load, with this view set as listener before loadAd, routes that
        // request's callbacks back here.
        mNativeAd = new NativeAd(mContext, mPlacementId);
        mNativeAd.setAdListener(this);
        mNativeAd.loadAd();

        // onError reports a failure to the game only while the state is LOADING.
        mAdStats = FacebookAdState.FACEBOOK_AD_LOADING;

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Set before refreshView, whose guard requires LOAD_SUCCESS or SHOWED.
        mAdStats = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS;
        refreshView();

        onLoadSuccess();

        if(this.getVisibility() == VISIBLE){
            mAdStats = FacebookAdState.FACEBOOK_AD_SHOWED;
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        LogUtil.e(TAG, "Ad load faile code = " + adError.getErrorCode() + " " + adError.getErrorMessage());

        // If the state is LOADING, onLoadFailed sets LOAD_FAIL and notifies the helper. The branch
        // below then overwrites the state either way.
        if(mAdStats == FacebookAdState.FACEBOOK_AD_LOADING){
            onLoadFailed();
        }

        // A network error leaves the state at RELOADING, any other error at LOAD_FAIL. Both allow a
        // new load.
        if(adError.getErrorCode() == AdError.NETWORK_ERROR_CODE){
            mAdStats = FacebookAdState.FACEBOOK_AD_RELOADING;
        }else{
            mAdStats = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    @Override
    public void onLoadFailed() {
        mAdStats = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;

        // runOnGLThread queues the callback onto the cocos2d-x render thread, so the helper runs
        // there rather than on the UI thread.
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

    public void onActivityResume(AppActivity activity) {

    }

    public void onActivityDestroy(AppActivity activity) {

    }

    public void onActivityPause(AppActivity activity) {

    }

}
