package com.norvolio.ads.facebook;

/**
 * Load state of one Facebook ad view.
 */
public enum FacebookAdState {
    FACEBOOK_AD_INIT,
    FACEBOOK_AD_LOADING,
    FACEBOOK_AD_LOAD_SUCCESS,
    FACEBOOK_AD_LOAD_FAIL,
    FACEBOOK_AD_SHOWED,
    FACEBOOK_AD_RELOADING,
}
