/*
 * Base for the game's Robolectric tests. Its shadows swap the ad networks' and payment helper's
 * native callbacks, and the Lua bridge, for recorders in NativeCalls. Its static helpers launch
 * the game, run the main looper, read logs and cut the network. Before every test, clearCalls
 * empties the record and resets the GPlayPayDelegate and IabHelper state; JUnit runs it ahead of
 * any subclass @Before method.
 */
package com.quavidor.games.bubblepirates;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norvolio.pay.GPlayPayDelegate;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.util.IabHelper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does, with the game's natives and Lua bridge recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.Admob.class, NativeCalls.AppLovin.class, NativeCalls.Facebook.class,
        NativeCalls.IronSrc.class, NativeCalls.Unity.class, NativeCalls.Vungle.class,
        NativeCalls.Pay.class, NativeCalls.Lua.class})
public abstract class GameTest {
    @Before
    public void clearCalls() {
        NativeCalls.calls.clear();
        GPlayPayDelegate.destoryInstance();
        IabHelper.resetStore();
    }

    static Intent launcherIntent() {
        // ACTION_MAIN with the launcher category matches the intent Android uses to start the game
        // from the home screen.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), AppActivity.class);
    }

    /** The game created and resumed, with everything its start posted run. */
    static AppActivity launch(Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible;
        // idle() then runs the work those steps posted to the main looper.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    static AppActivity launch() {
        return launch(launcherIntent());
    }

    /** The messages logged under a tag, in order. */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The device, as this context sees it, loses its network. */
    static void goOffline(Context context) {
        // With a null active network, code that checks connectivity through this context sees no
        // connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs the main looper's tasks that are due now, including those posted while it runs, but
        // not delayed ones, since the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
