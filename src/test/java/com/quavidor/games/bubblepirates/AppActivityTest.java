/*
 * A single end-to-end test. setup() takes AppActivity through create, start and resume. The test
 * then checks, from logs and helper queries, that billing, launch analytics and each ad network
 * came up, and that pausing schedules an alarm.
 */
package com.quavidor.games.bubblepirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;

import com.norvolio.ads.applovin.AppLovinAdsHelper;
import com.norvolio.ads.ironsrc.IronSrcAdsHelper;
import com.norvolio.ads.unity.UnityAdsHelper;
import com.vungle.warren.Vungle;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppActivityTest extends GameTest {
    @Test
    public void launchStartsEveryPartAndLeavingSetsTheReminder() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, launcherIntent()).setup();
        idle();
        AppActivity activity = game.get();

        assertTrue("billing set up", logged("com.norvolio.pay.GPlayPayDelegate").contains("Setup finished."));
        assertTrue("launch analytics read the intent", !logged("AppsFlyerLib").isEmpty());
        assertTrue(Vungle.isInitialized());
        // Unity is checked by loading a video after launch, and the load is expected to succeed
        // once Unity is initialised.
        UnityAdsHelper.loadVideoAd("Ad_Lottery");
        idle();
        assertTrue("Unity initialised", UnityAdsHelper.isVideoAdsLoaded("Ad_Lottery"));
        assertTrue(IronSrcAdsHelper.isVideoAdLoaded(""));
        assertTrue(AppLovinAdsHelper.isVideoAdsLoaded("") && AppLovinAdsHelper.isInterstitialAdLoaded(""));
        // The content view holds the engine's view plus three views added for Facebook, four
        // children in all.
        assertEquals("engine view and three Facebook views", 4,
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // There is no alarm before the pause, because resume cancels the reminder; the pause must
        // then schedule at least one.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        game.pause();
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
