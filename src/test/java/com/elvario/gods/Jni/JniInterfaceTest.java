/*
 * Checks the statics the engine calls through JniInterface, on an activity launched from the
 * manifest by StartTest.launch. Calls that post work to the UI thread are followed by idling the
 * main looper before anything is asserted.
 */
package com.elvario.gods.Jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.elvario.gods.tx.PhoneInfo;
import com.elvario.gods.tx.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;

/** The engine's calls into Java, on the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class JniInterfaceTest {

	private Activity activity;

	@Before
	public void launch() throws Exception {
		// A fresh launch per test gives the statics a newly created activity to act on.
		activity = StartTest.launch();
	}

	@Test
	public void operatorIdIsTheSimsOperator() {
		// 46001 is expected to map to operator id 2, the same mapping MyApplicationTest checks.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		assertEquals(2, JniInterface.getOperatorId());
	}

	@Test
	public void phoneInfoIsAQueryOfTheGivenValuesAndTheDevice() throws Exception {
		String info = JniInterface.getPhoneInfo(1, 20, 3);
		// The model is URL-encoded in the expected prefix because the query encodes every value.
		assertTrue(info, info.startsWith("status=1&ver=20&type=3&model=" + URLEncoder.encode(Build.MODEL, "UTF-8") + "&"));
		// Expects the app's package info to report versionName 1.0.
		assertTrue(info, info.contains("&appver=1.0&"));
	}

	@Test
	public void filmShowsFullScreenUntilItEnds() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		JniInterface.playfilm(4, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 is the view set in onCreate, so the film added on top is child 1.
		VideoView film = (VideoView) content.getChildAt(1);
		assertTrue(shadowOf(film).getVideoURIString().endsWith("/raw/film4"));
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, film.getLayoutParams().width);
		// Playback never runs under Robolectric, so the completion listener is called directly;
		// removal should leave one child again.
		shadowOf(film).getOnCompletionListener().onCompletion(null);
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void exitGameFinishesAfterTheOldSdksConfirm() {
		JniInterface.ExitGame(1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// With the old-SDK flag the dialog must be confirmed first, so the activity is not yet
		// finishing.
		assertFalse(activity.isFinishing());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitGameFinishesAtOnceForANewSdk() {
		JniInterface.ExitGame(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void phoneInfoReadsTheDevice() {
		assertTrue(PhoneInfo.getTotalMemory() > 0);
		assertFalse(PhoneInfo.getCpuName().isEmpty());
		// getNumberFromString is expected to keep only the digits, in their order.
		assertEquals("460", PhoneInfo.getNumberFromString("MCC 46-0"));
	}
}
