package com.norvolio.ads.admob;

/**
 * AdMob native ad view. AdmobAdsManager only declares a field of this type: ad display is disabled.
 */
public class AdmobNativeAdView {
}
