/*
 * Checks the game's two reminder notifications through Robolectric's alarm and notification
 * shadows. LosedUserTaskReceiver stores when the game was left and schedules a repeating alarm
 * three days later. It clears both when the game resumes or the package is replaced, and posts
 * notification 2 when its alarm arrives. RedHeartTaskReceiver stores when a heart rest started and
 * how long it lasts, sets a one-shot alarm for its end, restores that alarm on boot, and posts
 * notification 1 when it fires.
 */
package com.quavidor.games.bubblepirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvolio.notification.LosedUserTaskReceiver;
import com.norvolio.notification.RedHeartTaskReceiver;

import java.util.Arrays;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

public class ReminderTest extends GameTest {
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, computed in long because the first factor is a
     * long.
     */
    static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;
    final Context app = RuntimeEnvironment.getApplication();

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Delivers a broadcast to the receivers that the manifest registers for it. */
    void broadcast(String action) {
        // setPackage limits the broadcast to this app, so receivers declared in its manifest
        // receive it.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        idle();
    }

    Notification posted(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    String shownText(Notification n) {
        FrameLayout parent = new FrameLayout(app);
        // The RemoteViews must be inflated into a parent before its text can be read; titleNo is
        // the text view holding the message.
        return ((TextView) n.contentView.apply(app, parent).findViewById(R.id.titleNo)).getText().toString();
    }

    @Test
    public void leavingTheGameSetsTheLostUserAlarmAndComingBackCancelsIt() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, launcherIntent()).setup();
        // Taken before pause(), so the exit time stored during the pause cannot be earlier than
        // this value.
        long before = ShadowSystem.currentTimeMillis();
        game.pause();

        long exit = LosedUserTaskReceiver.getGameExitTime(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertTrue(exit >= before);
        // The trigger is the exit time plus 259,200,000 ms, with the same interval, so the alarm
        // repeats every three days from the exit.
        assertEquals(exit + THREE_DAYS, alarm.getTriggerAtMs());
        assertEquals(THREE_DAYS, alarm.getIntervalMs());

        game.resume();
        assertNull(alarms().getNextScheduledAlarm());
        // Resuming clears the stored exit time, which then reads back as 0.
        assertEquals(0, LosedUserTaskReceiver.getGameExitTime(app));
    }

    @Test
    public void lostUserAlarmPostsAComeBackNotificationThatOpensTheGame() {
        broadcast(LosedUserTaskReceiver.ALARM_INTENT_FILTER);

        Notification n = posted(2);
        String[] texts = {app.getString(R.string.alarm_come_back1), app.getString(R.string.alarm_come_back2),
                app.getString(R.string.alarm_come_back3), app.getString(R.string.alarm_come_back4)};
        // Any one of the four come-back texts is accepted, because the shown code does not fix
        // which one is chosen.
        assertTrue(Arrays.asList(texts).contains(shownText(n)));
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        // The tap intent targets AppActivity, so opening the notification starts the game.
        assertEquals(AppActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootReschedulesTheLostUserAlarmAndPackageReplacedStopsItForTheNextBootToo() {
        LosedUserTaskReceiver.recordGameExitTime(app, 1000);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // With an exit time of 1000 stored, boot sets the trigger to 1000 + 259,200,000 =
        // 259,201,000 ms.
        assertEquals(1000 + THREE_DAYS, alarms().getNextScheduledAlarm().getTriggerAtMs());

        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED);
        assertNull(alarms().getNextScheduledAlarm());
        // Package replaced clears the stored exit time as well as the alarm, so the boot that
        // follows finds nothing to reschedule.
        assertEquals(0, LosedUserTaskReceiver.getGameExitTime(app));
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void heartAlarmFiresOnceAfterTheRestAndPostsTheHeartFullNotification() {
        long before = ShadowSystem.currentTimeMillis();
        // A 1,800,000 ms rest is 30 minutes; the alarm falls due no sooner than that after this
        // call.
        RedHeartTaskReceiver.startAlarmPeriod(app, 1_800_000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 1_800_000);
        // An interval of 0 makes this a one-shot alarm, unlike the repeating lost-user alarm.
        assertEquals(0, alarm.getIntervalMs());
        // getRedHeartTime loads the stored start and rest into the static mRedHeartNow and
        // mRedHeartRest fields that the next asserts read.
        RedHeartTaskReceiver.getRedHeartTime(app);
        assertTrue(RedHeartTaskReceiver.mRedHeartNow >= before);
        assertEquals(1_800_000, RedHeartTaskReceiver.mRedHeartRest);

        broadcast(RedHeartTaskReceiver.ALARM_INTENT_FILTER);
        assertEquals(app.getString(R.string.alarm_heart_full), shownText(posted(1)));
        RedHeartTaskReceiver.getRedHeartTime(app);
        // Firing the alarm clears both stored values.
        assertEquals(0, RedHeartTaskReceiver.mRedHeartNow);
        assertEquals(0, RedHeartTaskReceiver.mRedHeartRest);
    }

    @Test
    public void bootRestartsTheHeartAlarmForTheRefillTimeOrAtOnceWhenItHasPassed() {
        long now = 1_765_000_000_000L;
        // Fixes the clock so the expected trigger times are exact.
        SystemClock.setCurrentTimeMillis(now);
        RedHeartTaskReceiver.onBootCompleted(app);
        assertNull("nothing recorded", alarms().getNextScheduledAlarm());

        RedHeartTaskReceiver.recordRedHeartTime(app, now - 600_000, 3_600_000);
        RedHeartTaskReceiver.onBootCompleted(app);
        // Started 600,000 ms ago with a 3,600,000 ms rest, so the trigger is now - 600,000 +
        // 3,600,000 = now + 3,000,000.
        assertEquals("refill still ahead", now + 3_000_000, alarms().getNextScheduledAlarm().getTriggerAtMs());
        RedHeartTaskReceiver.getRedHeartTime(app);
        assertEquals(now + 3_000_000, RedHeartTaskReceiver.mRedHeartNow + RedHeartTaskReceiver.mRedHeartRest);

        RedHeartTaskReceiver.recordRedHeartTime(app, now - 7_200_000, 3_600_000);
        RedHeartTaskReceiver.onBootCompleted(app);
        // Started 7,200,000 ms ago with a 3,600,000 ms rest, so the refill ended an hour ago and
        // the alarm is set for now instead of a past time.
        assertEquals("due now", now, alarms().getNextScheduledAlarm().getTriggerAtMs());

        // Cancels the alarm and zeroes the stored start time.
        RedHeartTaskReceiver.stopAlarmPeriod(app);
        assertNull(alarms().getNextScheduledAlarm());
        RedHeartTaskReceiver.getRedHeartTime(app);
        assertEquals(0, RedHeartTaskReceiver.mRedHeartNow);
    }
}
