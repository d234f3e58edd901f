/*
 * Checks the path from FacebookSharer's share calls through Facebook's ShareApi to the Lua bridge.
 * ShareApi is replaced by a Robolectric shadow that stores the last content and callback instead
 * of sending anything. A test shares, fires the stored callback's onSuccess, onError or onCancel
 * itself, runs idle(), and then reads the retain, callLua and release entries recorded by
 * NativeCalls. One test instead checks that FacebookActivityEx's lifecycle steps are logged under
 * ApplicationGA's tag.
 */
package com.quavidor.games.bubblepirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.norvolio.facebook.FacebookActivityEx;
import com.norvolio.facebook.FacebookSharer;
import com.norvolio.ga.ApplicationGA;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = FacebookShareTest.ShareApiRecorder.class)
public class FacebookShareTest extends GameTest {
    /** Facebook's side of a share: keeps the content and answers when the test says. */
    @Implements(ShareApi.class)
    public static class ShareApiRecorder {
        /**
         * Static, so each share overwrites what the previous one left; tests read these fields
         * right after the share they are checking.
         */
        static ShareOpenGraphContent content;
        static FacebookCallback<Sharer.Result> callback;

        @Implementation
        protected static void share(ShareOpenGraphContent c, FacebookCallback<Sharer.Result> cb) {
            content = c;
            callback = cb;
        }
    }

    final FacebookSharer sharer = FacebookSharer.getInstance();

    @Before
    public void startGame() {
        launch();
        NativeCalls.calls.clear();
    }

    @Test
    public void shareResultCallsTheLuaFunctionOnceAndReleasesIt() {
        sharer.shareCompleteALevel("12", "Level 12", "Cleared", 5);
        ShareApiRecorder.callback.onError(new FacebookException("no token"));
        idle();
        // The Lua function id 5 is retained when the share starts, then called once with the
        // outcome and released.
        assertEquals(Arrays.asList("retain(5)", "callLua(5,error)", "release(5)"), NativeCalls.calls);

        ShareApiRecorder.callback.onSuccess(new Sharer.Result());
        idle();
        // Answering the already released callback a second time adds nothing; the list still holds
        // only the three entries from the first answer.
        assertEquals(3, NativeCalls.calls.size());
    }

    @Test
    public void successAndCancelReachLuaAndNoIdCallsNothing() {
        sharer.shareRewardMedal("Gold", "Classic", "https://example.invalid/gold.png", "Won", 6);
        ShareApiRecorder.callback.onSuccess(new Sharer.Result());
        idle();
        sharer.shareCompleteALevel("3", "Level 3", "Cleared", 7);
        ShareApiRecorder.callback.onCancel();
        idle();
        // With id 0, nothing is retained, called or released, which is why the expected list ends
        // with the entries for id 7.
        sharer.shareCompleteALevel("4", "Level 4", "Cleared", 0);
        ShareApiRecorder.callback.onSuccess(new Sharer.Result());
        idle();

        assertEquals(Arrays.asList("retain(6)", "callLua(6,success)", "release(6)", "retain(7)", "callLua(7,cancel)",
                "release(7)"), NativeCalls.calls);
    }

    @Test
    public void openGraphContentCarriesTheLevelAndTheMedalImage() {
        sharer.shareCompleteALevel("12", "Level 12", "Cleared", 0);
        ShareOpenGraphAction level = ShareApiRecorder.content.getAction();
        assertEquals("12", level.getString("level"));
        // The level number feeds the image file name: level 12 gives a URL ending in level_12.jpg.
        assertTrue(level.getObject("game").getString("og:image").endsWith("/level_12.jpg"));
        assertEquals("level", ShareApiRecorder.content.getPreviewPropertyName());

        sharer.shareRewardMedal("Gold", "Classic", "https://example.invalid/gold.png", "Won", 0);
        assertEquals("https://example.invalid/gold.png",
                ShareApiRecorder.content.getAction().getObject("medal").getString("og:image"));
    }

    @Test
    public void facebookActivityForwardsItsLifeCycleToTheApplication() {
        Robolectric.buildActivity(FacebookActivityEx.class).setup().pause().stop().destroy();

        String prefix = "onActivity";
        // Each matching message starts with onActivity and has a space right after the step name,
        // so the substring between them yields, for example, Paused from a message beginning
        // onActivityPaused followed by a space.
        assertEquals(Arrays.asList("Created", "Started", "Resumed", "Paused", "Stopped", "Destroyed"),
                logged(ApplicationGA.class.getName()).stream()
                        .filter(m -> m.endsWith("FacebookActivityEx"))
                        .map(m -> m.substring(prefix.length(), m.indexOf(' ')))
                        .toList());
    }
}
