/*
 * Wraps a single Facebook native ad in a LinearLayout that holds an inflated ad layout, then
 * places it on screen with a fade. On the single-ad path the caller runs startNewAd, polls
 * isNativeAdLoaded, then calls showAdView. Between those calls the SDK callbacks onAdLoaded and
 * onError move mAdStats. When m_bUserManager is true, a NativeAdsManager created in the
 * constructor supplies the ads instead, tracked by mManagerStates and m_nNativeAdCount, and
 * getNextAd hands them out and reloads when they run out. Both paths share mAdStats, since
 * getNextAd and setAdInView both write it.
 */
package com.norvolio.ads.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.quavidor.games.bubblepirates.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import org.cocos2dx.lua.AppActivity;

public class FacebookNativeAdView extends LinearLayout 
        implements AdListener, CommonAdListener, NativeAdsManager.Listener {
    private static String TAG = FacebookNativeAdView.class.getName();

    private NativeAd mNativeAd;
    /**
     * Lifecycle of mNativeAd: INIT, then LOADING (startNewAd), then LOAD_SUCCESS or LOAD_FAIL (SDK
     * callbacks), then SHOWED (setAdInView); startNewAd begins a new load only from INIT,
     * LOAD_FAIL or SHOWED.
     */
    private FacebookAdState mAdStats        = FacebookAdState.FACEBOOK_AD_INIT;

    private String m_sPlacementId;
    private Context m_context;

    private View mTmpAdView;
    private LinearLayout mAdView;

    /**
     * Last position and size passed to showAdView.
     */
    private int mX, mWidth, mHeight;  
    
    /**
     * State of the NativeAdsManager batch, kept apart from mAdStats, which tracks the ad bound to
     * this view.
     */
    private enum NativeManagerState
    {
    	ManagerIsLoading,
    	ManagerLoadSuccess,
    	ManagerLoadFailed,
    }

    private NativeAdsManager mNativeAdsManager;
    /**
     * Ads left in the current manager batch; set from getUniqueNativeAdCount when a batch loads
     * and counted down for each ad getNextAd takes.
     */
    private int m_nNativeAdCount;
    private NativeManagerState mManagerStates = NativeManagerState.ManagerIsLoading;
    /**
     * Nothing in the class assigns this after initialisation, so with false the constructor
     * creates no manager and every branch keyed on it takes the single-ad path.
     */
    private boolean m_bUserManager = false;

    public FacebookNativeAdView(Context context, String placementId) {
        super(context);
        this.m_context = context;
        this.m_sPlacementId = placementId;
        // Set root layout of ad
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        // mAdView is still null at this point in the constructor, so the layout is always
        // inflated, with attachToRoot false, and then added explicitly.
        if (mAdView == null) {
            AppActivity activity = AppActivity.getInstance();
            LayoutInflater inflater = LayoutInflater.from(activity);
            this.mAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, this, false);
            this.addView(this.mAdView);
        }

        // Manager path: asks for a batch of one ad and starts loading at once; onAdsLoaded or
        // onAdError later moves mManagerStates out of ManagerIsLoading.
        if(m_bUserManager){
        	LogUtil.d(TAG, "use ad manager");
        	this.mNativeAdsManager = new NativeAdsManager(context, placementId, 1);
        	this.mNativeAdsManager.setListener(this);
        	this.mNativeAdsManager.loadAds();
        	m_nNativeAdCount = 0;
        	mManagerStates = NativeManagerState.ManagerIsLoading;
        }else{
        	LogUtil.d(TAG, "not use ad manager");
        }
    }

    /**
     * Takes effect only on the next startNewAd, which builds a fresh NativeAd from m_sPlacementId.
     */
    public void setAdUnitID(String sAdUnitId){
    	m_sPlacementId = sAdUnitId;
    }
    
    public boolean isNativeAdLoaded() {
    	if(m_bUserManager){
    		// When the answer is false in manager mode, a getNextAd call is also posted to the UI
    		// thread, so polling drives the retry or reload; the ad returned by that call is not
    		// stored.
    		boolean bFlag = mManagerStates == NativeManagerState.ManagerLoadSuccess;
    		if(!bFlag){
    			AppActivity.getInstance().runOnUiThread(new Runnable() {
                    public void run() {
                    	getNextAd();
                    }
                });
    		}
    		return bFlag;
    	}else{
            if (FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS != mAdStats) {
                return false;
            }
            return true;
    	}

    }

    public void startNewAd() {
    	LogUtil.d(TAG, "startNewAd");
        // A load starts only when none is in flight and no loaded ad is waiting to be shown;
        // LOADING and LOAD_SUCCESS fall through to the log.
        if (FacebookAdState.FACEBOOK_AD_INIT == mAdStats ||
        		FacebookAdState.FACEBOOK_AD_LOAD_FAIL == mAdStats ||
        		FacebookAdState.FACEBOOK_AD_SHOWED == mAdStats ) {
            // Create native ad
            mNativeAd = new NativeAd(m_context, m_sPlacementId);
            mNativeAd.setAdListener(this);

            if(FacebookAdState.FACEBOOK_AD_INIT == mAdStats){
            	mNativeAd.loadAd();
            }else{
            	mNativeAd.loadAd();       	
            }        
            // Marks the load as in flight so repeat calls are rejected until a callback arrives.
            mAdStats = FacebookAdState.FACEBOOK_AD_LOADING;
        }
        else {
        	LogUtil.d(TAG, "startNewAd failed, native ad states is " + mAdStats.toString());
        }
    }

	@Override
	public void onAdsLoaded() {
		LogUtil.d(TAG, "ad manager load success.");
		mManagerStates = NativeManagerState.ManagerLoadSuccess;
		// Caches the batch size so getNextAd can tell when the batch is used up.
		m_nNativeAdCount = mNativeAdsManager.getUniqueNativeAdCount();	
	}

	@Override
	public void onAdError(AdError adError) {
		LogUtil.d(TAG, "Ad manager load error: " + adError.getErrorMessage());
		mManagerStates = NativeManagerState.ManagerLoadFailed;
	}

    /**
     * Positions the ad view and shows it with a fade-in.
     * The y coordinate is measured from the bottom of the screen.
     */
    public void showAdView(int x, int y, int w, int h, int nWidth, int nHeight) {
		LogUtil.d(TAG, "showAdView");
		LogUtil.d(TAG, "x = " + x);
		LogUtil.d(TAG, "y = " + y);
		LogUtil.d(TAG, "w = " + w);
		LogUtil.d(TAG, "h = " + h);
		LogUtil.d(TAG, "sw = " + nWidth);
		LogUtil.d(TAG, "sh = " + nHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        // Example: nHeight 1920, y 100 and h 300 give a top margin of 1920 - 100 - 300 = 1520.
        int nY = nHeight - y - h;
        LogUtil.d(TAG, "top = " + nY);
        params.setMargins(x, nY, 0, 0);

        // Replaces the MATCH_PARENT/WRAP_CONTENT params set in the constructor with a fixed w by h
        // box.
        this.setLayoutParams(params);
        this.mX = x;
        this.mWidth = w;
        this.mHeight = h;
        this.fadeAnimation(0.0F, 1.0F, 10);
        // Manager mode pulls a fresh ad first; otherwise the ad from startNewAd is bound only if
        // mAdStats is LOAD_SUCCESS.
        if(this.m_bUserManager){
        	this.showNextAd();
        }else{
	        this.setAdInView();
        }
		LogUtil.d(TAG, "showAd end");

    }
    
    /**
     * Copies the view's current params and sets margins of x and y on the left and top, and x plus
     * width and y plus height on the right and bottom. Example: width 200, height 50, x 10 and y
     * 20 give margins 10, 20, 210, 70.
     */
    public static void setLayout(View view, int x, int y) {
        MarginLayoutParams margin = new MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, y, x + margin.width, y + margin.height);
        LayoutParams layoutParams = new LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }
    
    public NativeAd getNextAd() {
    	// Returns null without starting another load while a batch is already loading.
    	if(mManagerStates == NativeManagerState.ManagerIsLoading){
	    	LogUtil.d(TAG, "ads manager is reloading. wait a minute to show");
	    	return null;
    	}

    	NativeAd nativeAd = null;
    	// A failed or empty batch starts a reload and returns null, so the caller must ask again
    	// after onAdsLoaded.
    	if(mManagerStates == NativeManagerState.ManagerLoadFailed || m_nNativeAdCount <= 0){
        	//if currently ads manager is failed; try to reload; when load failed return null;
	    	LogUtil.d(TAG, "ads load failed, manager is reloading.");
        	mNativeAdsManager.loadAds();
        	mManagerStates = NativeManagerState.ManagerIsLoading;
        	return null;
    	}else{
	    	//remove after show
	    	nativeAd = mNativeAdsManager.nextNativeAd();
	    	// Counted down before the null check, so the counter tracks how many ads were taken
	    	// from the batch.
	    	--m_nNativeAdCount;

	    	if(nativeAd == null){
		    	//remove if get null ad; reload;
		    	LogUtil.d(TAG, "ads used up, manager is reloading.");
		    	// Reloads but leaves mManagerStates as it was, so the next call goes straight to
		    	// nextNativeAd again.
		    	mNativeAdsManager.loadAds();
		    	return null;
	    	}else{
	    		LogUtil.d(TAG, "get ad from manager");
				// Marks the handed-out ad as ready so setAdInView, which is gated on LOAD_SUCCESS,
				// will bind it.
				mAdStats = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS; 				
		    	// Taking the last ad starts the next batch at once. Example: with a batch of one,
		    	// the count goes from 1 to 0 here, a reload starts, and the ad is still returned.
		    	if(m_nNativeAdCount == 0){
		    		//if ads not enough to show once; reload; 
		    		mNativeAdsManager.loadAds();
		    		mManagerStates = NativeManagerState.ManagerIsLoading;
			    	LogUtil.d(TAG, "ads in manager is used up, reload start.....");

		    	}

		    	return nativeAd;
		    }
	   }
    }
    
    public void showNextAd()
    {
    	NativeAd nativeAd = this.getNextAd();
    	// A null result leaves mNativeAd and mAdStats as they were.
    	if(nativeAd == null)
    		return ;
    	mNativeAd = nativeAd;
    	this.setAdInView();
    }

    public void hideAdView() {

        LogUtil.d(TAG, "hideAdView");

        // Only alpha is animated; the view stays attached and keeps its layout.
        this.fadeAnimation(1.0F, 0.0F, 10);
    }

    public void onAdClicked(Ad ad) {

        LogUtil.d(TAG, "NativeAd was clicked");
    }

    public void onAdLoaded(Ad ad) {

		LogUtil.d(TAG, "NativeAd load succeed");
        // Drops late callbacks from an ad that a newer startNewAd replaced, so that ad's success
        // cannot mark the current one as ready.
        if (ad != mNativeAd) {
            LogUtil.d(TAG, "NativeAd load succeed, current ad is not same");
            return;
        }

        mAdStats = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS;        	
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LogUtil.d(TAG, "NativeAd load error, code:" + adError.getErrorCode()
                + ", msg:" + adError.getErrorMessage());
 		// There is no check against mNativeAd here, so an error from any ad reporting to this
 		// listener sets LOAD_FAIL, which lets startNewAd try again.
 		mAdStats = FacebookAdState.FACEBOOK_AD_LOAD_FAIL; 	
    }

    public void setAdInView() {

        // Binds once per load: the state moves to SHOWED first, so a second call only logs until
        // startNewAd loads again.
        if (FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS == mAdStats) {
    		mAdStats = FacebookAdState.FACEBOOK_AD_SHOWED; 	

    		LogUtil.d(TAG, "setAdInView states set to showed");

            // Detaches the ad from any earlier registered view; the text fields are then read and
            // logged but not set on any view.
            mNativeAd.unregisterView();
            
            CharSequence chseqAdSocialContext = mNativeAd.getAdSocialContext();
            CharSequence chseqAdCallToAction  = mNativeAd.getAdCallToAction();
            CharSequence chseqAdTitle         = mNativeAd.getAdHeadline();
            CharSequence chseqAdBody          = mNativeAd.getAdBodyText();
            
            
            LogUtil.d(TAG, "chseqAdSocialContext = "+chseqAdSocialContext);
            LogUtil.d(TAG, "chseqAdCallToAction  = "+chseqAdCallToAction.toString());
            LogUtil.d(TAG, "chseqAdTitle \t\t   = "+chseqAdTitle.toString());
            LogUtil.d(TAG, "chseqAdBody \t\t   = "+chseqAdBody.toString());
        } else {
            LogUtil.d(TAG, "setAdInView states is not success");
        }
    }
    
    //*******************************Animation******************************
    /**
     * Fade animation
     * @param fromAlpha The start alpha
     * @param toAlpha The end alpha
     * @param duration Duration time
     * */
    public void fadeAnimation(float fromAlpha , float toAlpha, int duration) {
        // Duration is in milliseconds, and the listener callbacks are empty, so nothing runs when
        // the animation ends.
        AlphaAnimation fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeAnimation.setDuration(duration);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        this.startAnimation(fadeAnimation);
    }

    /**
     * Slide animation
     * @param fromX The start X position
     * @param toX The end X position
     * @param duration Duration time
     * @param startOffset Delay time
     * @param useOvershootInterpolator Whether to use an OvershootInterpolator
     * @param overshootTension The tension if using OvershootInterpolator
     * */
    public void slideview(float fromX, float toX, int duration, int startOffset, boolean useOvershootInterpolator, float overshootTension) {
        // Moves only along X; the Y delta is zero at both ends.
        TranslateAnimation slideInAnimation = new TranslateAnimation(fromX, toX, 0, 0);
        if (useOvershootInterpolator == true) {
            // The overshoot interpolator carries the slide past toX and back; a higher tension
            // overshoots further.
            slideInAnimation.setInterpolator(new OvershootInterpolator(overshootTension));
        }
        slideInAnimation.setDuration(duration);
        // Delays the start by startOffset milliseconds.
        slideInAnimation.setStartOffset(startOffset);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        this.startAnimation(slideInAnimation);
    }

    /**
     * Impressions are only logged.
     */
    public void onLoggingImpression(Ad ad) {
		LogUtil.d(TAG, "onLoggingImpression");
    }

    /**
     * Empty CommonAdListener hooks; nothing in this class calls them.
     */
    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadSuccess() {
    }
}
