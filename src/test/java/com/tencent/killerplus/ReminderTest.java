/*
 * Tests the daily reminder and the game's own notifications under Robolectric. alarmFor sets the
 * JVM's default time zone so the local clock reads a chosen hour, sends an action to
 * BootBroadcastReceiver, and reads back the alarm it schedules. shown then fires that alarm and
 * collects the texts of the posted notifications. The time zone is shared state, so restoreZone
 * puts it back after each test.
 */
package com.tencent.killerplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import standin.Host;

/** The daily reminder and the game's own notifications. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static final String DAILY = "Soldier, the supplies have arrived! AP is claimable!";

    /**
     * JUnit makes a new instance for each test, so these are fresh for every test; zone is
     * captured before any alarmFor call changes the default.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // alarmFor replaces the JVM-wide default zone, and this would leak into later tests
        // without the reset.
        TimeZone.setDefault(zone);
    }

    /** Sends the broadcast with the local clock at the given hour: the alarm's {hour, days ahead}. */
    private int[] alarmFor(String action, int localHour) {
        long now = ShadowSystem.currentTimeMillis();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(now);
        // Gives the whole-hour UTC offset, in the range -12 to +11, that turns the current UTC
        // hour into localHour. For example, localHour 9 at UTC 23 gives floorMod(-2, 24) - 12 =
        // 10, so the zone is GMT+10:00 and 23 + 10 wraps to 9.
        int offset = Math.floorMod(localHour - utc.get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        app.sendBroadcast(new Intent(action).setClass(app, BootBroadcastReceiver.class));
        // The receiver runs on the main looper, so the alarm exists only after the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm == null) {
            // No alarm means the action was not handled as a reminder request.
            return null;
        }
        assertTrue(alarm.getTriggerAtMs() > now);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The calendar uses the default zone just set, so the hour and minute are local.
        assertEquals(0, at.get(Calendar.MINUTE));
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The day count is measured from today at the alarm's hour. At 20:00, a noon alarm
        // tomorrow is 86400000 ms past today's noon, which gives 1.
        return new int[] {at.get(Calendar.HOUR_OF_DAY), (int) ((alarm.getTriggerAtMs() - today.getTimeInMillis()) / 86400000L)};
    }

    /** The texts of the notifications shown once the alarm (if any) has fired. */
    private List<String> shown(ShadowAlarmManager.ScheduledAlarm alarm) {
        if (alarm != null) {
            // Idling after firing lets the receiver post its notification before the texts are
            // read.
            shadowOf(alarms).fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        return texts;
    }

    @Test
    public void bootSetsTheNextNoonOrSixPmReminderWhichPostsTheNotification() {
        assertEquals(12, alarmFor(Intent.ACTION_BOOT_COMPLETED, 9)[0]);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(List.of(DAILY), shown(alarm));
    }

    @Test
    public void theSlotFollowsTheLocalHour() {
        // An action the receiver does not handle schedules nothing.
        assertNull(alarmFor("com.tencent.killerplus.other", 9));
        assertArrayEquals(new int[] {18, 0}, alarmFor("com.tencent.killerplus.localnotification", 15));
        // After 18:00 the next slot is noon the following day.
        assertArrayEquals(new int[] {12, 1}, alarmFor("com.tencent.killerplus.localnotification", 20));
    }

    @Test
    public void gameNotificationsShowNowOrAfterTheirDelayWithTheirOwnText() throws Exception {
        ActivityController<KillerPlusActivity> game = Host.launchGame();
        KillerPlusActivity activity = game.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.showLocalNotification("Your squad is back");
        assertEquals(List.of("Your squad is back"), shown(null));

        long now = System.currentTimeMillis();
        // The delay is in seconds: 3600 becomes a trigger 3 600 000 ms ahead, with a tolerance of
        // one second.
        activity.ShowLocalNotification("AP is full", 3600);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(now + 3600_000L, scheduled.get(0).getTriggerAtMs(), 1000);
        // The earlier immediate notification is still posted, so only containment is checked.
        assertTrue(shown(scheduled.get(0)).contains("AP is full"));
        // Host.launchGame asks for the activity to be destroyed when done.
        game.pause().stop().destroy();
    }
}
