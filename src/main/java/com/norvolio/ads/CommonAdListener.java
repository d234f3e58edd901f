package com.norvolio.ads;

/**
 * Load result hooks shared by the ad views and listeners.
 */
public interface CommonAdListener {
    void onLoadFailed();

    void onLoadSuccess();
}
