// Stand-in for Unity Ads show options: empty, no options are used.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
