/*
 * Holds the IronSource app key. An empty key makes every public IronSrcAdsManager method return
 * early.
 */
package com.norvolio.ads.ironsrc;

public class IronSrcAdcConstants {
    public static String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
}
