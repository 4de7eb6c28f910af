/*
 * Checks the alarms set by LoaclPushService and JungleRunnerService through Robolectric's
 * AlarmManager shadow, and what firing the local push alarm does. One test moves the local clock
 * by changing the default time zone, so the zone in force when the test instance is created is
 * restored after each test.
 */
package com.elvario.gods.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

/** The two alarms the app's services set, and what firing them does. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void localPushAlarmShowsTheKeptTaskContent() throws Exception {
		context.getSharedPreferences("dailyNotify", Context.MODE_PRIVATE).edit().putString("taskCon", "挑战竞技场").commit();
		// startCommand passes flags 0 and start id 1; the service is expected to schedule its
		// alarm at exactly getNextAlarmTime.
		Robolectric.buildService(LoaclPushService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(LoaclPushService.getNextAlarmTime(), alarm.getTriggerAtMs());
		assertEquals(DailyNotifyReceiver.ACTION_LOCAL_PUSH, shadowOf(alarm.operation).getSavedIntent().getAction());

		// Sending the saved PendingIntent fires the alarm now; the receiver should show taskCon as
		// notification 0's text and start LoaclPushService again.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("挑战竞技场", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(LoaclPushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	/** Hours from now to the next alarm, with the clock's local time set to the given hour. */
	private double hoursToAlarmAt(int hour) {
		// Picks the whole-minute offset from UTC that makes local time now equal hour:00, sets it
		// as the default zone, then measures to the next alarm.
		long now = System.currentTimeMillis();
		// now / 60000 % 1440 is the UTC minute of the day; adding 1440 + 720, taking % 1440 and
		// subtracting 720 keeps the offset in [-720, 719]. For UTC 10:30 (630) and hour 9: 540 -
		// 630 = -90, giving GMT-01:30 and a local time of 09:00.
		long minutes = (hour * 60 - now / 60000 % (24 * 60) + 24 * 60 + 12 * 60) % (24 * 60) - 12 * 60;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
		// Rounding absorbs the seconds past the minute and the time the call takes.
		return Math.round((LoaclPushService.getNextAlarmTime() - now) / 3600000.0);
	}

	@Test
	public void nextAlarmIsTheNextOfNoonAndEightElseTomorrowNoon() {
		// At 9 the next alarm is noon, 3 hours away; at 15 it is 20:00, 5 hours; at 22 both have
		// passed, so tomorrow's noon, 14 hours.
		assertEquals(3, hoursToAlarmAt(9), 0);
		assertEquals(5, hoursToAlarmAt(15), 0);
		assertEquals(14, hoursToAlarmAt(22), 0);
	}

	@Test
	public void serverCheckRepeatsEveryHalfHour() {
		Robolectric.buildService(JungleRunnerService.class).create();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// A repeating interval of 30 minutes, given in milliseconds.
		assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
		assertEquals(DailyNotifyReceiver.ACTION_CHECK, shadowOf(alarm.operation).getSavedIntent().getAction());
	}

	@Test
	public void closedSyncSetsNoServerCheck() {
		// With syncClose 1 the service is expected to set no alarm at all.
		context.getSharedPreferences("dailyNotify", Context.MODE_PRIVATE).edit().putString("syncClose", "1").commit();
		Robolectric.buildService(JungleRunnerService.class).create();
		assertNull(alarms.getNextScheduledAlarm());
	}
}
