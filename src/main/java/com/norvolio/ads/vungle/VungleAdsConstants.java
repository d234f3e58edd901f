/*
 * Holds the Vungle app ID that VungleAdsManager passes to Vungle.init.
 */
package com.norvolio.ads.vungle;

public interface VungleAdsConstants {
    String VUNGLE_AD_ID = "YOUR_VUNGLE_APP_ID";
}
