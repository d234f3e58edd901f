/*
 * Robolectric tests of launch, install and event analytics. Each test starts the game from a built
 * intent or sends a broadcast. It then reads back the stored campaign fields through the analytics
 * getters, or the lines logged under an SDK's tag. One test replaces AppLinkData's deferred lookup
 * with a shadow, so that Facebook answers with the launch's own app-link data.
 */
package com.quavidor.games.bubblepirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.norvolio.analytics.AppInstallAnalytics;
import com.norvolio.analytics.AppLaunchAnalytics;
import com.norvolio.analytics.AppLinksManager;
import com.norvolio.analytics.appsflyer.AFAnalytics;
import com.norvolio.analytics.facebook.FBAnalytics;
import com.facebook.applinks.AppLinkData;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class AnalyticsTest extends GameTest {
    /**
     * The seven path segments map in order to source, campaign, medium, term, content, anid and
     * gclid, which is the same order launchUtm returns them in.
     */
    static final String DEEP_LINK = "bubblepirates://google/spring/cpc/term/content/anid/gclid";
    final Context app = RuntimeEnvironment.getApplication();

    /** Launches the game from an app link with this target and Facebook ref. */
    static AppActivity launchFromAppLink(String targetUrl, String ref) {
        // Builds the al_applink_data bundle with target_url and a referer_data bundle holding
        // fb_ref, the layout Facebook app-link data is read from.
        Bundle appLink = new Bundle();
        appLink.putString("target_url", targetUrl);
        Bundle referer = new Bundle();
        referer.putString("fb_ref", ref);
        appLink.putBundle("referer_data", referer);
        return launch(launcherIntent().putExtra("al_applink_data", appLink));
    }

    static List<String> launchUtm(Context c) {
        return Arrays.asList(AppLaunchAnalytics.getUTMSource(c), AppLaunchAnalytics.getUTMCampaign(c),
                AppLaunchAnalytics.getUTMMedium(c), AppLaunchAnalytics.getUTMTerm(c), AppLaunchAnalytics.getContent(c),
                AppLaunchAnalytics.getANID(c), AppLaunchAnalytics.getGCLID(c));
    }

    @Test
    public void deepLinkLaunchCachesEachCampaignField() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(DEEP_LINK)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the VIEW intent through the package manager shows that the manifest routes
        // this scheme to a game activity, and the launch then targets that activity's class.
        ActivityInfo game = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        launch(view.setClassName(game.packageName, game.name));

        assertEquals(Arrays.asList("google", "spring", "cpc", "term", "content", "anid", "gclid"), launchUtm(app));
        assertEquals(DEEP_LINK, AppLaunchAnalytics.getLaunchDeepLink(app));
    }

    @Test
    public void facebookActionLinkTakesItsSourceFromTheLastOfActionTypeAndSourceAndKeepsTheRef() {
        // Both utm_source and fb_action_types are present, and the later one, fb_action_types,
        // becomes the source. fb_game has no value, and the missing utm_campaign reads back as an
        // empty string.
        String url = AppLaunchAnalytics.FACEBOOK_SCHEME + "utm_source=feed&fb_action_types=games.completes&fb_game&utm_medium=social";
        launchFromAppLink(url, "bookmark");

        assertEquals("games.completes", AppLaunchAnalytics.getUTMSource(app));
        assertEquals("social", AppLaunchAnalytics.getUTMMedium(app));
        assertEquals("", AppLaunchAnalytics.getUTMCampaign(app));
        // The stored deep link is the target URL with the Facebook ref appended as
        // &fb_ref=bookmark.
        assertEquals(url + "&fb_ref=bookmark", AppLaunchAnalytics.getLaunchDeepLink(app));
    }

    @Test
    public void unknownSchemeClearsTheCampaignFields() {
        // A launch with the known scheme fills the fields first, so the second launch shows that
        // an unknown scheme empties them rather than leaving them as they were.
        launchFromAppLink(DEEP_LINK, null);
        launchFromAppLink("otherapp://google/spring", null);

        assertEquals(Arrays.asList("", "", "", "", "", "", ""), launchUtm(app));
    }

    @Test
    public void installReferrerIsCachedAndABrokenPairCachesNothing() {
        // This is the URL-encoded form of utm_source=google&utm_medium=cpc. The decoded pairs fill
        // the fields, while the encoded text is what is stored as the referrer.
        String referrer = "utm_source%3Dgoogle%26utm_medium%3Dcpc";
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", referrer));
        idle();
        assertEquals("google", AppInstallAnalytics.getUTMSource(app));
        assertEquals("cpc", AppInstallAnalytics.getUTMMedium(app));
        assertEquals(referrer, AppInstallAnalytics.getInstallReferrer(app));

        // The second pair in this referrer has no '=', so nothing from it is stored and the first
        // install's values remain.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dbing%26broken"));
        idle();
        assertEquals("google", AppInstallAnalytics.getUTMSource(app));
        assertEquals(referrer, AppInstallAnalytics.getInstallReferrer(app));
        assertTrue(logged("CampaignTrackingReceiver").size() >= 2);
    }

    @Test
    public void facebookEventsCarryTheLoginPageAndTheirParameters() {
        launch();
        FBAnalytics fb = FBAnalytics.getInstance();
        // A success before any button click is logged with FBLogin_Page=NoPage, and after the Shop
        // click the error carries Shop.
        fb.onFacebookLoginSuccess();
        fb.onBtnFBLoginClickedEvent("Shop");
        fb.onFacebookLoginError();
        // An empty sub-reason leaves Sub_Reason_Name out of the event, while Level5 adds it.
        fb.enterPurchasePageWithReason("Map", "NoGems", "");
        fb.enterPurchasePageWithReason("Map", "NoGems", "Level5");
        fb.onInitCheckout("gems.10");

        // Only the last six logged events are compared, so events logged during launch do not
        // affect the result.
        List<String> events = logged("AppEventsLogger");
        assertEquals(Arrays.asList(
                "logEvent ae_fb_login_complete <FBLogin_Page=NoPage, FBLogin_Result=Success>",
                "logEvent ae_btn_fb_login_clicked <FBLogin_Page=Shop>",
                "logEvent ae_fb_login_complete <FBLogin_Page=Shop, FBLogin_Result=Error>",
                "logEvent ae_purchase_page_enter <FB_Login=false, Reason_Name=NoGems, Scene_Name=Map>",
                "logEvent ae_purchase_page_enter <FB_Login=false, Reason_Name=NoGems, Scene_Name=Map, Sub_Reason_Name=Level5>",
                "logEvent fb_mobile_initiated_checkout <FB_Login=false, Product_Name=gems.10, Purchase_Scene=NoScene, Purchase_Type=GooglePlay>"),
                events.subList(events.size() - 6, events.size()));
    }

    @Test
    public void appsFlyerLogsThePurchase() {
        launch();
        AFAnalytics.onPurchaseSuccess("gems", "gems.10", "0.99", "USD");

        List<String> events = logged("AppsFlyerLib");
        // The expected line maps the first argument to af_content_type, the sku to af_content_id,
        // the price to af_revenue and the currency to af_currency.
        assertEquals("logEvent af_purchase {af_content_id=gems.10, af_content_type=gems, af_currency=USD, af_revenue=0.99}",
                events.get(events.size() - 1));
    }

    /** Facebook answers the deferred lookup with the launch's own app-link data. */
    @Implements(AppLinkData.class)
    public static class DeferredLink {
        @Implementation
        protected static void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler handler) {
            // Answers synchronously through the handler, with the data built from the launching
            // activity's intent.
            handler.onDeferredAppLinkDataFetched(AppLinkData.createFromActivity((Activity) context));
        }
    }

    @Test
    @Config(shadows = DeferredLink.class)
    public void appLinksManagerLogsADeferredLinkWithoutTargetAsEmpty() {
        // A null target URL with a Facebook ref gives app-link data without a target, which the
        // manager is expected to log as empty.
        AppLinksManager.init(launchFromAppLink(null, "bookmark"));

        assertTrue(logged(AppLinksManager.class.getName()).contains("AppActivity Deep Link fetchDeferredAppLinkData: empty"));
    }

    @Test
    public void appLinksManagerLogsEachCampaignField() {
        // This link has six segments and no anid, so its last segment is expected as GcLid.
        AppActivity game = launchFromAppLink("bubblepirates://google/spring/cpc/term/content/gclid", null);
        AppLinksManager.init(game);

        String logs = String.join("\n", logged(AppLinksManager.class.getName()));
        for (String field : new String[] {"Source: google", "Campaign: spring", "Medium: cpc", "Term: term",
                "Content: content", "GcLid: gclid"}) {
            assertTrue(field, logs.contains("fetchDeferredAppLinkData " + field));
        }
    }
}
