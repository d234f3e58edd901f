/*
 * Holds the placement ID strings that FacebookAdsManager copies into its fields as the initial IDs
 * for the banner, interstitial and native ad views it builds.
 */
package com.norvolio.ads.facebook;

public interface FacebookAdsConstants {
    public final String BANNER_ID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public final String NATIVE_ID = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public final String NATIVE_BANNER_ID = "YOUR_FACEBOOK_NATIVE_BANNER_PLACEMENT_ID";
    public final String NATIVE_ID2 = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID_2";
    public final String INTERSTITIAL_ID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public final String NATIVE_FULL_ID = "YOUR_FACEBOOK_NATIVE_FULL_PLACEMENT_ID";

}
