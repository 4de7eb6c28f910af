/*
 * Checks MyApplication's mapping from the SIM operator code to an operator number, and that a push
 * broadcast is logged along with its extras.
 */
package com.elvario.gods.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private int mobileTypeFor(String simOperator) {
		// Each call sets the SIM operator first, so one case's value never carries into the next;
		// an empty code is expected to give 0.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		return MyApplication.getMobileType(context);
	}

	@Test
	public void mobileTypeFollowsTheSimOperator() {
		assertEquals(1, mobileTypeFor("46007"));
		assertEquals(2, mobileTypeFor("46001"));
		assertEquals(3, mobileTypeFor("46011"));
		assertEquals(0, mobileTypeFor(""));
	}

	@Test
	public void pushBroadcastIsLoggedWithItsExtras() {
		// Category and package are set to the app's own so the broadcast is delivered only inside
		// the app; the log line should list each extra as key:..., value:....
		context.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
				.addCategory(context.getPackageName()).setPackage(context.getPackageName()).putExtra("msg", "hello"));
		// Broadcasts are delivered on the main looper, so it is idled before the log is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("JPush").get(0);
		assertTrue(item.msg, item.msg.contains("MESSAGE_RECEIVED") && item.msg.contains("key:msg, value:hello"));
	}
}
