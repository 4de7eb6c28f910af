/*
 * Robolectric tests of MobileAgent's analytics: records filed in the app-private files evnjfd,
 * errjfd, sysjfd and actjfd, their upload to the local game server and clearing afterwards,
 * per-event limits, page timing and the feedback dialog. Each record line is expected to start
 * with a type number and @@. Uploads happen only when a test calls uploadList, so each test can
 * inspect the files before anything leaves the device.
 */
package com.chinaMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvario.gods.tx.HavocAppActivity;
import com.elvario.gods.tx.R;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MobileAgentTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;

	/** Uploads only on Wi-Fi, which the test device lacks, so that nothing uploads on its own. */
	@Before
	public void uploadOnlyWhenAsked() throws Exception {
		context.getSharedPreferences("uploadList", Context.MODE_PRIVATE).edit().putInt("updateonlyonwifi", 1).commit();
		MobileAgent.syncParams(context);
		// received is static and shared by every test, so leftovers from an earlier test would
		// shift the index-0 lookups below.
		GameServer.received.clear();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * A file that does not exist reads as the empty string, which is how the tests check that an
	 * upload removed the records.
	 */
	private String records(String file) throws Exception {
		File records = context.getFileStreamPath(file);
		return records.exists() ? new String(Files.readAllBytes(records.toPath()), "UTF-8") : "";
	}

	@Test
	public void recordsAreFiledThenUploadedAndCleared() throws Exception {
		MobileAgent.joinDu(context, "key1", "ch1");
		MobileAgent.onEvent(context, "buy", "sword");
		MobileAgent.onErr(context, "boom");
		MobileAgent.listenUser(context, MobileAgent.USER_STATUS_LOGIN, "player1");
		// Expected type numbers: 2 for events, 4 for errors and 1 for system records; listenUser
		// is filed as an event named #user_login.
		assertTrue(records("evnjfd").startsWith("2@@") && records("evnjfd").contains("@@buy@@sword\n"));
		assertTrue(records("evnjfd").contains("@@#user_login@@player1\n"));
		assertTrue(records("errjfd").startsWith("4@@") && records("errjfd").contains("@@boom\n"));
		assertTrue(records("sysjfd").startsWith("1@@"));

		// The server starts only now, on the port in server_url, so nothing recorded above could
		// have been uploaded yet.
		server = GameServer.start(Uri.parse(context.getString(R.string.server_url)).getPort());
		MobileAgent.uploadList(context);
		String upload = GameServer.received.get(0);
		assertTrue(upload, upload.startsWith("/analytics?{") && upload.contains("\"key\":\"key1\"") && upload.contains("@@buy@@sword")
				&& upload.contains("@@boom"));
		// Joining the three files checks in one assert that all of them were emptied or deleted
		// after the upload.
		assertEquals("", records("evnjfd") + records("errjfd") + records("sysjfd"));
	}

	@Test
	public void anEventPastItsLimitIsNotRecorded() throws Exception {
		// A stored count of 30000 for buy puts that event past its limit, while sell, with no
		// stored count, is still recorded.
		context.getSharedPreferences("eventlogs", Context.MODE_PRIVATE).edit().putString("buy", "30000").commit();
		MobileAgent.onEvent(context, "buy");
		MobileAgent.onEvent(context, "sell");
		assertTrue(records("evnjfd"), !records("evnjfd").contains("buy") && records("evnjfd").contains("sell"));
	}

	@Test
	public void pageTimeIsRecordedFromResumeToPause() throws Exception {
		// setup runs create, start and resume, so the pause that follows ends one timed page,
		// which should file a type-3 record naming the activity class.
		Robolectric.buildActivity(HavocAppActivity.class).setup().pause();
		assertTrue(records("actjfd"), records("actjfd").startsWith("3@@") && records("actjfd").contains(HavocAppActivity.class.getName()));
	}

	@Test
	public void feedbackDialogSendsTheFeedback() throws Exception {
		MobileAgent.openFeedbackDialog(Robolectric.buildActivity(HavocAppActivity.class).setup().get());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is expected to be a LinearLayout with three EditTexts in order; the
		// typed values should come back joined with @@ in uploadpopindex.
		LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
		String[] typed = { "lag", "slow at night", "qq 12345" };
		for (int i = 0; i < typed.length; i++) {
			((EditText) form.getChildAt(i)).setText(typed[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so that work posted by the click finishes before the preference is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("lag@@slow at night@@qq 12345", context.getSharedPreferences("uploadList", Context.MODE_PRIVATE).getString("uploadpopindex", ""));
	}

	@Test
	public void anUploadWithTheServerDownKeepsTheRecords() throws Exception {
		// No server is started in this test, so uploadList must throw IOException and leave the
		// event file untouched.
		MobileAgent.onEvent(context, "buy");
		try {
			MobileAgent.uploadList(context);
			fail("uploaded with no server");
		} catch (java.io.IOException expected) {
			assertTrue(records("evnjfd").contains("@@buy@@"));
		}
	}
}
