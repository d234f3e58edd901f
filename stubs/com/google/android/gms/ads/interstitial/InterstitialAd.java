// Stand-in for the Google Mobile Ads InterstitialAd: an empty type, used by the project only as a field type.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
