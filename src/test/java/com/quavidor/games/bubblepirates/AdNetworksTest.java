/*
 * Robolectric tests of the ad network bridges. Each test launches the game, drives a helper or
 * listener the way the engine or an SDK would, then checks the native calls recorded in
 * NativeCalls.calls and the load state the helpers report. Reports to the game are expected only
 * after idle(). One test reaches a private listener by reflection, and another swaps a public
 * constant and restores it in finally.
 */
package com.quavidor.games.bubblepirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norvolio.ads.admob.AdmobAdsHelper;
import com.norvolio.ads.admob.AdmobBannerAdListener;
import com.norvolio.ads.admob.AdmobBannerAdView;
import com.norvolio.ads.admob.AdmobInterstitialAdListener;
import com.norvolio.ads.admob.AdmobLotteryAdListener;
import com.norvolio.ads.admob.AdmobNativeAdListener;
import com.norvolio.ads.applovin.AppLovinAdsHelper;
import com.norvolio.ads.applovin.AppLovinAdsManager;
import com.norvolio.ads.applovin.AppLovinVedioAdListener;
import com.norvolio.ads.ironsrc.IronSrcAdcConstants;
import com.norvolio.ads.ironsrc.IronSrcAdsHelper;
import com.norvolio.ads.ironsrc.IronSrcAdsManager;
import com.norvolio.ads.unity.UnityAdsHelper;
import com.norvolio.ads.unity.UnityAdsManager;
import com.norvolio.ads.vungle.VungleAdsHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class AdNetworksTest extends GameTest {
    @Test
    public void admobListenersReportToTheGameOnTheGlThread() {
        launch();
        new AdmobBannerAdListener("Ad_Banner").onAdLoaded();
        new AdmobBannerAdListener("Ad_Banner").onAdFailedToLoad(new LoadAdError());
        AdmobInterstitialAdListener full = new AdmobInterstitialAdListener("Ad_Full");
        full.onAdStartToLoad();
        full.onAdFailedToLoad(new LoadAdError());
        assertFalse("a failed load ends loading", full.isAdLoading());
        AdmobNativeAdListener daily = new AdmobNativeAdListener("Ad_Daily");
        daily.startLoadAd();
        daily.onAdFailedToLoad(new LoadAdError());
        assertFalse(daily.isAdLoading() || daily.isAdLoadSuccess());
        full.onAdStartToLoad();
        full.onAdLoaded();
        full.onAdClosed();
        new AdmobLotteryAdListener("Ad_Lottery").onAdClosed();
        // Nothing has reached the game yet: the listener callbacks above leave the list empty
        // until idle().
        assertEquals(Arrays.asList(), NativeCalls.calls);

        idle();
        // Only four reports are expected: the banner load success, the banner load failure, the
        // interstitial close and the lottery close. The failed interstitial and native loads and
        // the interstitial load success send nothing to the game.
        assertEquals(Arrays.asList("onAdmobBannerAdLoadSuccess(Ad_Banner)", "onAdmobBannerAdLoadFail(Ad_Banner)",
                "onAdmobInterstitialAdClosed(Ad_Full)", "Admob.onVideoAdClosed(Ad_Lottery)"), NativeCalls.calls);
        // After start, load and close, the interstitial listener counts as loaded and used, and no
        // longer as loading.
        assertTrue(full.isAdLoadSuccess() && full.isAdUsed() && !full.isAdLoading());
    }

    @Test
    public void admobBannerKeepsItsViewForTheSameIdAndStaysHiddenAndListenedToWithANewOne() {
        AdmobBannerAdView banner = new AdmobBannerAdView(launch(), "unit-a");
        AdmobBannerAdListener listener = new AdmobBannerAdListener("Ad_Banner");
        banner.setAdListener(listener);
        View first = banner.getChildAt(0);
        // The same id in different letter case keeps the first AdView, so the id comparison
        // ignores case.
        banner.setAdUnitId("UNIT-A");
        assertSame(first, banner.getChildAt(0));

        banner.hideAdView();
        // A different id replaces the child AdView, and the new one keeps the hidden state and the
        // listener set earlier.
        banner.setAdUnitId("unit-b");
        assertTrue(first != banner.getChildAt(0));
        assertFalse(banner.isAdShow());
        assertSame(listener, ((AdView) banner.getChildAt(0)).getAdListener());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void nativeAdMinHeightIs250DpInPixels() {
        // xhdpi means density 2, so the expected 500 pixels is 250 dp times 2.
        assertEquals(500, AdmobAdsHelper.getNativeAdMinHeight());
    }

    @Test
    public void appLovinFullyWatchedVideoReachesTheGameOnceAndTheInterstitialReloadsAfterAShowOrFails() {
        AppActivity game = launch();
        // Showing uses up the loaded interstitial at once, and after idle() the next one is
        // loaded.
        AppLovinAdsHelper.showInterstitialAd("Ad_Full");
        assertFalse(AppLovinAdsHelper.isInterstitialAdLoaded("Ad_Full"));
        idle();
        assertTrue("the next one is preloaded", AppLovinAdsHelper.isInterstitialAdLoaded("Ad_Full"));

        AppLovinAdsHelper.loadVideoAd("Ad_Lottery");
        idle();
        assertTrue(AppLovinAdsHelper.isVideoAdsLoaded("Ad_Lottery"));
        AppLovinAdsHelper.showVideoAds("Ad_Lottery");
        idle();
        new AppLovinVedioAdListener().videoPlaybackEnded(null, 40, false);
        // A single close report is present at this point, before the fully watched playback below
        // is sent.
        assertEquals(Arrays.asList("onAppLovinVideoAdClosed(Ad_Lottery)"), NativeCalls.calls);
        // The fully watched playback adds its report only after idle(), which brings the list to
        // two entries.
        new AppLovinVedioAdListener().videoPlaybackEnded(null, 100, true);
        assertEquals("posted to the GL thread", 1, NativeCalls.calls.size());
        idle();
        assertEquals(2, NativeCalls.calls.size());

        NativeCalls.calls.clear();
        // Offline, recreating the manager makes the interstitial load fail, and that failure
        // reaches the game for Ad_Full.
        goOffline(game);
        AppLovinAdsManager.getInstance().onActivityCreate(game);
        idle();
        assertEquals(Arrays.asList("onAppLovinInterstitialAdLoadFail(Ad_Full)"), NativeCalls.calls);
    }

    @Test
    public void ironSourceRewardsOnlyAWatchedVideoAndLoadsTheNextInterstitial() {
        launch();
        assertTrue(IronSrcAdsHelper.isVideoAdLoaded(""));
        IronSrcAdsHelper.playVideoAd("");
        idle();
        IronSrcAdsManager.getInstance().onRewardedVideoAdOpened();
        IronSrcAdsManager.getInstance().onRewardedVideoAdClosed();
        // Opening and then closing a rewarded video gives one close report, under the Admob
        // callback name with an empty id.
        assertEquals(Arrays.asList("Admob.onVideoAdClosed()"), NativeCalls.calls);

        IronSrcAdsHelper.loadInterstitialAd("");
        idle();
        assertTrue(IronSrcAdsHelper.isInterstitialAdLoad(""));
        IronSrcAdsHelper.showInterstitialAd("");
        // Showing clears the loaded flag at once. After idle() the interstitial is no longer
        // showing and the next one is loaded.
        assertFalse(IronSrcAdsHelper.isInterstitialAdLoad(""));
        idle();
        assertFalse(IronSrcAdsHelper.isInterstitialAdShowing(""));
        assertTrue("the close loads the next", IronSrcAdsHelper.isInterstitialAdLoad(""));
    }

    @Test
    public void ironSourceWithoutAppKeyDoesNothing() {
        launch();
        String key = IronSrcAdcConstants.APP_KEY;
        // APP_KEY is a mutable static, so it is replaced here and restored in finally so that
        // later tests see the usual key.
        IronSrcAdcConstants.APP_KEY = "";
        try {
            assertFalse(IronSrcAdsHelper.isVideoAdLoaded(""));
            IronSrcAdsHelper.playVideoAd("");
            idle();
            assertEquals(Arrays.asList(), NativeCalls.calls);
        } finally {
            IronSrcAdcConstants.APP_KEY = key;
        }
    }

    @Test
    public void unityCompletedVideoRewardsOnceAndASkippedOneNothing() throws Exception {
        launch();
        UnityAdsHelper.loadVideoAd("Ad_Lottery");
        idle();
        assertTrue(UnityAdsHelper.isVideoAdsLoaded("Ad_Lottery"));
        UnityAdsHelper.showVideoAds("Ad_Lottery");
        idle();
        assertEquals(Arrays.asList("Unity.onVideoAdClosed(Ad_Lottery)"), NativeCalls.calls);
        assertFalse(UnityAdsHelper.isVideoAdsLoaded("Ad_Lottery"));

        // The show listener is private, so reflection fetches it in order to send a SKIPPED
        // completion directly.
        Field show = UnityAdsManager.class.getDeclaredField("showListener");
        show.setAccessible(true);
        ((IUnityAdsShowListener) show.get(UnityAdsManager.getInstance()))
                .onUnityAdsShowComplete("rewardedVideo", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        // The skipped view adds no call, so the list still holds only the first reward.
        assertEquals(1, NativeCalls.calls.size());
    }

    @Test
    public void vungleDropsALoadBeforeInitAndRewardsACompletedView() {
        // The activity is built only up to create(), so this first load is expected to be dropped,
        // leaving nothing loaded.
        Robolectric.buildActivity(AppActivity.class, launcherIntent()).create();
        VungleAdsHelper.loadVideoAd("Ad_Lottery");
        idle();
        assertFalse(VungleAdsHelper.isVideoAdsLoaded("Ad_Lottery"));

        VungleAdsHelper.loadVideoAd("Ad_Lottery");
        idle();
        VungleAdsHelper.showVideoAds("Ad_Lottery");
        idle();
        assertEquals(Arrays.asList("Vungle.onVideoAdClosed(Ad_Lottery)"), NativeCalls.calls);

        // The id set before launch() is expected at the end of the last Vungle log line, as app ID
        // vungle-app-2.
        VungleAdsHelper.setAdUnitID("Ad_Lottery", "vungle-app-2");
        launch();
        assertTrue(String.join("\n", logged("Vungle")).endsWith("app ID vungle-app-2"));
    }
}
