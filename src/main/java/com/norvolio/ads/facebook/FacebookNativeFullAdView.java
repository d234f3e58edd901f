/*
 * Shows a full-screen Facebook native ad: the view fills its parent, holds an inflated full-ad
 * layout with a close button, and, when shown, binds the loaded ad's text and registers its views
 * for clicks. The caller runs startNewAd, waits for isNativeAdLoaded, then calls showAdView, while
 * onAdLoaded and onError move mAdStats in between. The close button goes through
 * FacebookAdsManager instead of hiding this view directly. The NativeAdsManager callbacks only log
 * here, since this class creates no manager and loads single ads itself.
 */
package com.norvolio.ads.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.quavidor.games.bubblepirates.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

import org.cocos2dx.lua.AppActivity;

public class FacebookNativeFullAdView extends LinearLayout implements
        AdListener, CommonAdListener, NativeAdsManager.Listener {
	private static String TAG = FacebookNativeFullAdView.class.getName();

	private NativeAd mNativeAd;

	private int mX, mWidth, mHeight;

	private String m_sPlacementId;

	private LinearLayout mAdView;

	private View mTmpAdView;

	/**
	 * Same lifecycle as the banner view: INIT, LOADING, then LOAD_SUCCESS or LOAD_FAIL, then
	 * SHOWED; only INIT, LOAD_FAIL and SHOWED allow a new load.
	 */
	private FacebookAdState mAdStats = FacebookAdState.FACEBOOK_AD_INIT;

	private Context m_context;

	private int m_nNativeAdCount;

	public FacebookNativeFullAdView(Context context, String placementId) {
		super(context);
		this.m_context = context;
		this.m_sPlacementId = placementId;
		// Set root layout of ad
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// mAdView is always null at this point, so each instance inflates the layout and wires the
		// close button once.
		if (mAdView == null) {
			AppActivity activity = AppActivity.getInstance();
			LayoutInflater inflater = LayoutInflater.from(activity);
			this.mAdView = (LinearLayout) inflater.inflate(
					R.layout.native_full_ad_layout, this, false);

			this.addView(this.mAdView);
			
			Button buttonClose = (Button)this.mAdView.findViewById(R.id.button_close);	
			// Closing calls FacebookAdsManager.hideNativeFullAd rather than hideAdView on this
			// view.
			buttonClose.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					FacebookAdsManager.getInstance().hideNativeFullAd();
				}
			});
		}
	}

	/**
	 * Affects only the next startNewAd.
	 */
	public void setAdUnitID(String sAdUnitId) {
		m_sPlacementId = sAdUnitId;
	}

	public boolean isNativeAdLoaded() {
		if (FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS != mAdStats) {
			return false;
		}
		return true;
	}

	public void startNewAd() {
		LogUtil.d(TAG, "startNewAd");
		// Rejects calls while a load is in flight or a loaded ad is still unshown, so each view
		// has at most one NativeAd loading.
		if (FacebookAdState.FACEBOOK_AD_INIT == mAdStats
				|| FacebookAdState.FACEBOOK_AD_LOAD_FAIL == mAdStats
				|| FacebookAdState.FACEBOOK_AD_SHOWED == mAdStats) {
			// Create native ad
			mNativeAd = new NativeAd(m_context, m_sPlacementId);
			mNativeAd.setAdListener(this);
			mNativeAd.loadAd();
			mAdStats = FacebookAdState.FACEBOOK_AD_LOADING;
		} else {
			LogUtil.d(TAG, "startNewAd failed, native ad states is "
					+ mAdStats.toString());
		}
	}

	@Override
	public void onAdsLoaded() {
		LogUtil.d(TAG, "ad manager load success.");
	}

	@Override
	public void onAdError(AdError adError) {
		LogUtil.d(TAG, "Ad manager load error: " + adError.getErrorMessage());
	}

	/**
	 * Shows the full-screen ad view with a fade-in. The position and size
	 * arguments are only logged.
	 */
	public void showAdView(int x, int y, int w, int h, int nWidth,
			int nHeight) {
		LogUtil.d(TAG, "showAdView");
		LogUtil.d(TAG, "x = " + x);
		LogUtil.d(TAG, "y = " + y);
		LogUtil.d(TAG, "w = " + w);
		LogUtil.d(TAG, "h = " + h);
		LogUtil.d(TAG, "sw = " + nWidth);
		LogUtil.d(TAG, "sh = " + nHeight);

		// A 10 ms fade, then binding; if the ad is not LOAD_SUCCESS, the view fades in with
		// whatever the layout already holds.
		this.fadeAnimation(0.0F, 1.0F, 10);


		this.setAdInView();

		LogUtil.d(TAG, "showAd end");

	}

	/**
	 * Same margin helper as the banner view: the right and bottom margins are x plus width and y
	 * plus height.
	 */
	public static void setLayout(View view, int x, int y) {
		MarginLayoutParams margin = new MarginLayoutParams(
				view.getLayoutParams());
		margin.setMargins(x, y, x + margin.width, y + margin.height);
		LayoutParams layoutParams = new LayoutParams(margin);
		view.setLayoutParams(layoutParams);
	}

	public void hideAdView() {

		LogUtil.d(TAG, "hideAdView");

		this.fadeAnimation(1.0F, 0.0F, 10);
	}

	public void onAdClicked(Ad ad) {

		LogUtil.d(TAG, "NativeAd was clicked");
	}

	public void onAdLoaded(Ad ad) {

		LogUtil.d(TAG, "NativeAd load succeed");
		// Ignores callbacks from an ad that a later startNewAd replaced.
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
		// Any error sets LOAD_FAIL, which allows startNewAd to run again.
		mAdStats = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
	}

	public void setAdInView() {

		if (FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS == mAdStats) {
			// Switching to SHOWED before binding means each loaded ad is bound once; the next one
			// needs another startNewAd.
			mAdStats = FacebookAdState.FACEBOOK_AD_SHOWED;

			LogUtil.d(TAG, "setAdInView states set to showed");

			// Every view below is looked up inside mAdView, so the inflated layout must define
			// each of these ids.
			LinearLayout ui = (LinearLayout) this.mAdView
					.findViewById(R.id.layout_click);
			LinearLayout choicesContainer = (LinearLayout) this.mAdView
					.findViewById(R.id.ad_choices_container);

			ImageView iconView = (ImageView) this.mAdView
					.findViewById(R.id.native_ad_icon);
			TextView titleView = (TextView) this.mAdView
					.findViewById(R.id.native_ad_title);
			TextView bodyView = (TextView) this.mAdView
					.findViewById(R.id.native_ad_body);
			MediaView coverView = (MediaView) this.mAdView
					.findViewById(R.id.native_ad_media);
			TextView socialContextView = (TextView) this.mAdView
					.findViewById(R.id.native_ad_social_context);
			Button callToActionView = (Button) this.mAdView
					.findViewById(R.id.native_ad_call_to_action);

			CharSequence chseqAdSocialContext = mNativeAd
					.getAdSocialContext();
			CharSequence chseqAdCallToAction = mNativeAd.getAdCallToAction();

			LogUtil.d(TAG, "chseqAdSocialContext = "
					+ chseqAdSocialContext);
			LogUtil.d(TAG, "chseqAdCallToAction  = "
					+ chseqAdCallToAction.toString());

			socialContextView.setText(chseqAdSocialContext);
			callToActionView.setText(chseqAdCallToAction);
			titleView.setText(mNativeAd.getAdHeadline());
			bodyView.setText(mNativeAd.getAdBodyText());

			// The icon and cover image URLs are only logged; the ImageView and MediaView are
			// passed to registerViewForInteraction below instead of being set here.
			NativeAdBase.Image adIcon = mNativeAd.getAdIcon();
			LogUtil.d(TAG, "adIcon Url = " + adIcon.getUrl());
			NativeAdBase.Image adCoverImage = mNativeAd.getAdCoverImage();
			LogUtil.d(TAG, "adCoverImage Url = " + adCoverImage.getUrl());

			// These six views become click targets that the SDK handles, reporting clicks through
			// onAdClicked.
			ArrayList<View> clickableViews = new ArrayList<View>();
			clickableViews.add(callToActionView);
			clickableViews.add(bodyView);
			clickableViews.add(socialContextView);
			clickableViews.add(iconView);
			clickableViews.add(coverView);
			clickableViews.add(ui);
			mNativeAd.registerViewForInteraction(mAdView, coverView, iconView, clickableViews);
			// Empties the AdChoices container; nothing is added back in this method.
			choicesContainer.removeAllViews();
		} else {
			LogUtil.d(TAG, "setAdInView states is not success");
		}
	}

	// *******************************Animation******************************
	/**
	 * Fade animation
	 * 
	 * @param fromAlpha
	 *            The start alpha
	 * @param toAlpha
	 *            The end alpha
	 * @param duration
	 *            Duration time
	 */
	public void fadeAnimation(float fromAlpha, float toAlpha, int duration) {
		// Duration is in milliseconds, and the listener callbacks are empty, so nothing follows
		// the fade.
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
	 * 
	 * @param fromX
	 *            The start X position
	 * @param toX
	 *            The end X position
	 * @param duration
	 *            Duration time
	 * @param startOffset
	 *            Delay time
	 * @param useOvershootInterpolator
	 *            Whether to use an OvershootInterpolator
	 * @param overshootTension
	 *            The tension if using OvershootInterpolator
	 */
	public void slideview(float fromX, float toX, int duration,
			int startOffset, boolean useOvershootInterpolator,
			float overshootTension) {
		// Moves only along X; the Y delta is zero at both ends.
		TranslateAnimation slideInAnimation = new TranslateAnimation(fromX, toX,
				0, 0);
		if (useOvershootInterpolator == true) {
			slideInAnimation.setInterpolator(new OvershootInterpolator(
					overshootTension));
		}
		slideInAnimation.setDuration(duration);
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
	 * Empty CommonAdListener hooks; nothing in this class calls them.
	 */
	@Override
	public void onLoadFailed() {
	}

	@Override
	public void onLoadSuccess() {
	}

	/**
	 * Impression callbacks are ignored.
	 */
	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
