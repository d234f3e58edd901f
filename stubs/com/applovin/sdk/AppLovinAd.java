// Stand-in for the AppLovin ad interface: a marker for the ad objects handed to listeners.
package com.applovin.sdk;

public interface AppLovinAd {
}
