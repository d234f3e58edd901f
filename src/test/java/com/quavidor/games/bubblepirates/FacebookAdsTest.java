/*
 * Drives the game's Facebook ad layer through FacebookAdsHelper's static calls and through ad
 * views built directly, then checks two things: what reached the game in NativeCalls.calls, and
 * what the views show. Each test starts from a freshly launched AppActivity with the recorded
 * calls emptied. Every load or show is followed by idle(), so answers posted to the main looper
 * are delivered before anything is asserted. Offline cases use goOffline, which clears the active
 * network before the next loads run.
 */
package com.quavidor.games.bubblepirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.norvolio.ads.facebook.FacebookAdsHelper;
import com.norvolio.ads.facebook.FacebookBannerAdView;
import com.norvolio.ads.facebook.FacebookInterstitialAdView;
import com.norvolio.ads.facebook.FacebookNativeAdView;
import com.norvolio.ads.facebook.FacebookNativeBannerAdView;
import com.norvolio.ads.facebook.FacebookNativeFullAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FacebookAdsTest extends GameTest {
    /**
     * Set in startGame before every test, and set again in the test that launches a second game
     * over the first.
     */
    AppActivity game;

    @Before
    public void startGame() {
        game = launch();
        // GameTest.clearCalls runs before this method, so this second clear drops whatever the
        // launch itself recorded and leaves only calls made by the test.
        NativeCalls.calls.clear();
    }

    /** The game's content views of this type, in the order they were added. */
    <T extends View> List<T> contentViews(Class<T> type) {
        // Only the direct children of the activity's content frame are scanned, so an ad view
        // nested deeper inside another layout is not found.
        ViewGroup content = game.findViewById(android.R.id.content);
        List<T> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // isInstance also matches subclasses, so views of a subclass of the requested type are
            // returned as well.
            if (type.isInstance(content.getChildAt(i))) {
                views.add(type.cast(content.getChildAt(i)));
            }
        }
        return views;
    }

    @Test
    public void bannerLoadReachesTheGameAndShowAndHideChangeItsVisibility() {
        // Takes the first banner view the launch added; get(0) throws if the launch added none.
        FacebookBannerAdView banner = contentViews(FacebookBannerAdView.class).get(0);
        FacebookAdsHelper.loadBannerAd("Ad_Banner");
        idle();
        assertEquals(Arrays.asList("onFacebookBannerAdLoadSuccess()"), NativeCalls.calls);
        // A successful load leaves the banner GONE; only showBannerAd turns it VISIBLE.
        assertEquals(View.GONE, banner.getVisibility());

        FacebookAdsHelper.showBannerAd("Ad_Banner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        FacebookAdsHelper.hideBannerAd("Ad_Banner");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialLoadsAndItsDismissReachesTheGame() {
        FacebookAdsHelper.loadInterstitialAd("Ad_Full");
        idle();
        assertTrue(FacebookAdsHelper.isInterstitialAdLoaded("Ad_Full"));

        FacebookAdsHelper.showInterstitialAd("Ad_Full");
        idle();
        assertEquals(Arrays.asList("onFacebookInterstitialAdClosed()"), NativeCalls.calls);
        // Showing consumes the loaded ad, so the helper reports nothing loaded until the next load
        // completes.
        assertFalse(FacebookAdsHelper.isInterstitialAdLoaded("Ad_Full"));

        FacebookAdsHelper.loadInterstitialAd("Ad_Full");
        idle();
        assertTrue("a shown ad makes way for the next", FacebookAdsHelper.isInterstitialAdLoaded("Ad_Full"));
    }

    @Test
    public void aLoadedInterstitialIsKeptUntilItIsShown() {
        // A new view rather than one the launch placed, so only its own loads are observed.
        FacebookInterstitialAdView full = new FacebookInterstitialAdView(game, "full");
        full.loadInterstitialAd();
        idle();
        goOffline(game);
        // With the network gone, this second load would fail if it went out again; the empty call
        // list shows that the ad loaded earlier was kept instead.
        full.loadInterstitialAd();
        idle();
        assertEquals("not reloaded, so no failure", Collections.emptyList(), NativeCalls.calls);
    }

    @Test
    public void destroyingAnOlderGameLeavesTheNewerGamesAdsWorking() {
        ActivityController<AppActivity> older = Robolectric.buildActivity(AppActivity.class, launcherIntent()).setup();
        game = launch();
        // The older game is torn down only after the newer one has started. The expected calls
        // show that this teardown leaves the newer game's banner and interstitial working.
        older.pause().stop().destroy();

        FacebookAdsHelper.loadBannerAd("Ad_Banner");
        FacebookAdsHelper.loadInterstitialAd("Ad_Full");
        idle();
        FacebookAdsHelper.showInterstitialAd("Ad_Full");
        idle();
        assertEquals(Arrays.asList("onFacebookBannerAdLoadSuccess()", "onFacebookInterstitialAdClosed()"), NativeCalls.calls);
    }

    @Test
    public void nativeAdsLoadShowAndHideForEachPlacement() {
        // Collected before the loop; index 1 is read later as the Ad_Minigame view, which relies
        // on the order in which the launch added the native views.
        List<FacebookNativeAdView> views = contentViews(FacebookNativeAdView.class);
        FacebookAdsHelper.loadNativeAd("Ad_Native");
        idle();
        assertTrue(FacebookAdsHelper.isNativeAdLoaded("Ad_Native"));
        // Loading one placement leaves the other unloaded, so each placement holds its own ad.
        assertFalse(FacebookAdsHelper.isNativeAdLoaded("Ad_Minigame"));

        for (String placement : new String[] {"Ad_Native", "Ad_Minigame"}) {
            FacebookAdsHelper.loadNativeAd(placement);
            idle();
            FacebookAdsHelper.showNativeAd(placement, 10, 100, 300, 200, 720, 1280);
            assertTrue(FacebookAdsHelper.isNativeAdShown(placement));
            assertFalse("shown, so no longer waiting", FacebookAdsHelper.isNativeAdLoaded(placement));
            FacebookAdsHelper.hideNativeAd(placement);
            assertFalse(FacebookAdsHelper.isNativeAdShown(placement));
        }
        FrameLayout.LayoutParams minigame = (FrameLayout.LayoutParams) views.get(1).getLayoutParams();
        // The expected values show y is measured up from the bottom of the 1280-high screen: top
        // margin = 1280 - 100 - 200 = 980, while the left margin stays at x = 10 and the size
        // stays 300 by 200.
        assertEquals(Arrays.asList(10, 980, 300, 200),
                Arrays.asList(minigame.leftMargin, minigame.topMargin, minigame.width, minigame.height));
    }

    @Test
    public void loadingBlocksASecondLoadAndANetworkErrorBlocksNoLaterLoad() {
        FacebookBannerAdView banner = new FacebookBannerAdView(game, "banner", AdSize.BANNER_HEIGHT_50);
        banner.loadAd();
        banner.loadAd();
        idle();
        // Two loads back to back before idle() give one success, so the second call is dropped
        // while the first is still loading.
        assertEquals(Arrays.asList("onFacebookBannerAdLoadSuccess()"), NativeCalls.calls);

        FacebookInterstitialAdView full = new FacebookInterstitialAdView(game, "full");
        FacebookNativeBannerAdView nativeBanner = new FacebookNativeBannerAdView(game, "native_banner");
        goOffline(game);
        // Everything from here on fails to load; running twice shows that the first failure does
        // not stop a later load from trying again and failing again.
        for (int i = 0; i < 2; i++) {
            NativeCalls.calls.clear();
            banner.loadAd();
            full.loadInterstitialAd();
            nativeBanner.loadAd();
            idle();
            // The native banner reports through the same banner fail callback as the plain banner,
            // so that callback appears twice in each round.
            assertEquals("error 1000, load " + i, Arrays.asList("onFacebookBannerAdLoadFail()",
                    "onFacebookInterstitialAdLoadFail()", "onFacebookBannerAdLoadFail()"), NativeCalls.calls);
        }
    }

    @Test
    public void nativeBannerAndNativeFullViewsFillTheirLayoutsAndAnswerATapAfterALoad() {
        FacebookNativeBannerAdView nativeBanner = new FacebookNativeBannerAdView(game, "native_banner");
        nativeBanner.loadAd();
        idle();
        // Non-empty action and title texts show that the load filled the native banner layout.
        assertFalse(((TextView) nativeBanner.findViewById(R.id.native_banner_ad_btn_action)).getText().toString().isEmpty());
        assertFalse(((TextView) nativeBanner.findViewById(R.id.native_banner_ad_title)).getText().toString().isEmpty());
        // performClick returns true only when a click listener is attached to the view.
        assertTrue("registered for taps", nativeBanner.findViewById(R.id.native_banner_ad_layout).performClick());
        assertEquals(Arrays.asList("onFacebookBannerAdLoadSuccess()"), NativeCalls.calls);

        FacebookNativeFullAdView nativeFull = new FacebookNativeFullAdView(game, "native_full");
        nativeFull.startNewAd();
        idle();
        assertTrue(nativeFull.isNativeAdLoaded());
        nativeFull.showAdView(0, 0, 720, 1280, 720, 1280);
        for (int id : new int[] {R.id.native_ad_call_to_action, R.id.native_ad_title, R.id.native_ad_body}) {
            assertFalse(((TextView) nativeFull.findViewById(id)).getText().toString().isEmpty());
        }
        // The social context view is expected to stay empty while the call to action, title and
        // body are filled.
        assertEquals("the ad has no social context", "", ((TextView) nativeFull.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertTrue("registered for taps", nativeFull.findViewById(R.id.native_ad_call_to_action).performClick());
    }
}
