/*
 * Holds the Unity game ID that UnityAdsManager passes to UnityAds.initialize.
 */
package com.norvolio.ads.unity;

public interface UnityAdsConstants {
    String UNITY_AD_ID = "YOUR_UNITY_GAME_ID";
}
