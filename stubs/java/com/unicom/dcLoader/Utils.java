package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the Unicom pay SDK, a billing service that is not rebuilt here: it keeps the listener
 * it is given and never reports a payment.
 */
public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	private static UnipayPayResultListener payResultListener;

	public static void initSDK(Context context, UnipayPayResultListener listener) {
		payResultListener = listener;
	}
}
