/*
 * Drives DailyNotifyReceiver by broadcast and checks what the server receives, which notifications
 * are shown and the sync state kept in the dailyNotify preferences. Background tasks run on the
 * calling thread and every broadcast is followed by idling the main looper, so a check's request,
 * its notifications and its report have all finished before the asserts run.
 */
package com.elvario.gods.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.elvario.gods.net.LocalToServer;
import com.elvario.gods.tx.R;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** Server checks, pushes and reports, against the game server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotifyReceiverTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("dailyNotify", Context.MODE_PRIVATE);
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	private HttpServer server;

	@Before
	public void runTasksInLine() {
		// An executor of Runnable::run makes AsyncTasks run synchronously; without it requests
		// would still be pending when the asserts run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GameServer.received.clear();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void startServer() throws Exception {
		server = GameServer.start(Uri.parse(context.getString(R.string.server_url)).getPort());
	}

	/**
	 * Targets the receiver class explicitly and idles the main looper, so onReceive and anything
	 * it posts have finished when send returns.
	 */
	static void send(Context context, String action) {
		context.sendBroadcast(new Intent(context, DailyNotifyReceiver.class).setAction(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serverCheckShowsThePushesAndKeepsTheSyncState() throws Exception {
		startServer();
		send(context, DailyNotifyReceiver.ACTION_CHECK);

		// Two notifications are expected, keyed by push id, with only 102 using the big-text
		// style.
		assertEquals(2, notifications.size());
		Notification arena = notifications.getNotification(102);
		assertEquals("竞技场", arena.extras.getString(Notification.EXTRA_TITLE));
		assertNotNull(arena.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
		assertNull(notifications.getNotification(101).extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
		// The key from the answer and the task lines joined with newlines are expected to be kept
		// for the next sync.
		assertEquals("k2", prefs.getString("syncKey", null));
		assertEquals("领取每日礼包\n挑战竞技场", prefs.getString("taskCon", null));
		// The first sync sends key=0, the default when no key is kept yet, and a /report request
		// follows it.
		assertTrue(GameServer.received.get(0), GameServer.received.get(0).startsWith("/push?") && GameServer.received.get(0).contains("key=0"));
		assertTrue(GameServer.received.get(1).startsWith("/report?"));
	}

	@Test
	public void checkTimeWaitsForTheNextTimeAndStopsWhenClosed() throws Exception {
		startServer();
		// A nextTime far in the future blocks the check, and so does a past nextTime with
		// syncClose 1, so the server must see no request from either.
		prefs.edit().putString("nextTime", "2099-01-01 00:00:00").commit();
		send(context, DailyNotifyReceiver.ACTION_CHECK);
		prefs.edit().putString("nextTime", "2000-01-01 00:00:00").putString("syncClose", "1").commit();
		send(context, DailyNotifyReceiver.ACTION_CHECK);
		assertTrue(GameServer.received.isEmpty());

		// With a past nextTime and syncClose 0 a check gets through, giving exactly one push
		// request and its report.
		prefs.edit().putString("syncClose", "0").commit();
		send(context, DailyNotifyReceiver.ACTION_CHECK);
		assertEquals(2, GameServer.received.size());
	}

	@Test
	public void serverDownIsReportedAndShowsNothing() {
		// No server is started: the connection error should reach a toast, no notification is
		// shown and syncKey stays unset.
		send(context, DailyNotifyReceiver.ACTION_CHECK);
		assertEquals(0, notifications.size());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
		assertEquals("0", prefs.getString("syncKey", "0"));
	}

	@Test
	public void reportArrivesWithCmdTaskIdsAndDeviceFacts() throws Exception {
		startServer();
		// The ids are joined with a comma, which URL-encoding turns into %2C, and device facts
		// such as the model are added to the report.
		new LocalToServer().LocalToServer(3, context, new String[] { "101", "102" });
		shadowOf(Looper.getMainLooper()).idle();
		String report = GameServer.received.get(0);
		assertTrue(report, report.startsWith("/report?") && report.contains("cmd=3") && report.contains("taskid=101%2C102")
				&& report.contains("ua=" + URLEncoder.encode(Build.MODEL, "UTF-8")) && report.contains("mac="));
	}
}
