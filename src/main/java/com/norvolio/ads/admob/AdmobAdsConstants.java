/*
 * Ad unit ID strings for banner, interstitial and daily ads; the manager's ID fields start with
 * the same literals but do not read these constants.
 */
package com.norvolio.ads.admob;

public class AdmobAdsConstants {
    public static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String BAZIR_BANNER_ID = "YOUR_BAZIR_BANNER_AD_UNIT_ID";
    public static final String BAZIR_INTERSTITIAL_ID = "YOUR_DAILY_AD_UNIT_ID";
    public static final String DAILY_AD_ID = "YOUR_DAILY_AD_UNIT_ID";
    public static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
