/*
 * Empty public class in the AppLovin ads package, with no members.
 */
package com.norvolio.ads.applovin;

public class AppLovinAdsConstants {
}
