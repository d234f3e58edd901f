package com.norvolio.ads.vungle;

/**
 * Lottery ad listener for Vungle; VunglePlayAdListerner logs under its name.
 */
public class VungleLotteryAdListener {
}
