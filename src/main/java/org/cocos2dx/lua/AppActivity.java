/*
 * Launcher activity of the cocos2d-x game. It records itself as the static instance and passes
 * each life cycle step to the six ad network managers in one fixed order. On create it also sets
 * up billing and launch analytics, and it hands activity results to the billing delegate. Pausing
 * schedules the lost-user reminder from the current time and resuming cancels it.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norvolio.ads.admob.AdmobAdsManager;
import com.norvolio.ads.applovin.AppLovinAdsManager;
import com.norvolio.ads.facebook.FacebookAdsManager;
import com.norvolio.ads.ironsrc.IronSrcAdsManager;
import com.norvolio.ads.unity.UnityAdsManager;
import com.norvolio.ads.vungle.VungleAdsManager;
import com.norvolio.analytics.AppLaunchAnalytics;
import com.norvolio.notification.LosedUserTaskReceiver;
import com.norvolio.pay.GPlayPayDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It starts the ad networks, billing and launch analytics, and runs the
 * lost-user reminder while the game is left.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and read by getInstance and showMessage; it stays null until the first
     * onCreate has run.
     */
    private static AppActivity sInstance = null;

    public static AppActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored right after super.onCreate, so getInstance already returns this activity while
        // the managers, billing and analytics below are started.
        sInstance = this;

        AdmobAdsManager.getInstance().onActivityCreate(this);
        AppLovinAdsManager.getInstance().onActivityCreate(this);
        FacebookAdsManager.getInstance().onActivityCreate(this);
        UnityAdsManager.getInstance().onActivityCreate(this);
        VungleAdsManager.getInstance().onActivityCreate(this);
        IronSrcAdsManager.getInstance().onCreate(this);

        // Billing gets this activity, and its results come back through onActivityResult below.
        GPlayPayDelegate.getInstance().init(this);
        AppLaunchAnalytics.onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdmobAdsManager.getInstance().onActivityResume(this);
        AppLovinAdsManager.getInstance().onActivityResume(this);
        FacebookAdsManager.getInstance().onActivityResume(this);
        UnityAdsManager.getInstance().onActivityResume(this);
        VungleAdsManager.getInstance().onActivityResume(this);
        IronSrcAdsManager.getInstance().onResume(this);

        // The game is back, so the reminder stops until it is left again.
        LosedUserTaskReceiver.stopAlarmPeriod(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdmobAdsManager.getInstance().onActivityPause(this);
        AppLovinAdsManager.getInstance().onActivityPause(this);
        FacebookAdsManager.getInstance().onActivityPause(this);
        UnityAdsManager.getInstance().onActivityPause(this);
        VungleAdsManager.getInstance().onActivityPause(this);
        IronSrcAdsManager.getInstance().onPause(this);

        // The reminder counts from the moment the game is left.
        LosedUserTaskReceiver.startAlarmPeriod(this, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        // Managers are stopped before super.onDestroy, the reverse of onCreate, where they start
        // after super.onCreate.
        AdmobAdsManager.getInstance().onActivityDestroy(this);
        AppLovinAdsManager.getInstance().onActivityDestroy(this);
        FacebookAdsManager.getInstance().onActivityDestroy(this);
        UnityAdsManager.getInstance().onActivityDestroy(this);
        VungleAdsManager.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then every result, whatever its requestCode, is handed to the billing
        // delegate.
        GPlayPayDelegate.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void showToastMsg(final String msg) {
        // A toast must be made on the UI thread, so posting here lets native or GL-thread code
        // call this method; the text shows for Toast.LENGTH_LONG.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showMessage(String msg) {
        // Static form for callers without an activity reference. It goes through sInstance, so
        // onCreate must have run first.
        sInstance.showToastMsg(msg);
    }
}
