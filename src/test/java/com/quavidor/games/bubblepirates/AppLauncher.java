package com.quavidor.games.bubblepirates;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game from its launcher intent and takes it through create, resume, pause and destroy,
 * printing the program's log. Run it with the README's start command; it is not one of the tests.
 */
public class AppLauncher extends GameTest {
    @Test
    public void startTheGame() {
        ShadowLog.stream = System.out;
        System.out.println("=== create, start, resume");
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, launcherIntent()).setup();
        idle();
        System.out.println("=== pause (the game is left)");
        game.pause();
        idle();
        System.out.println("=== resume (the game is back)");
        game.resume();
        System.out.println("=== pause, stop, destroy");
        game.pause().stop().destroy();
        idle();
    }
}
