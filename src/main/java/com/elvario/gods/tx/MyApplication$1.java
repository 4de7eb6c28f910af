/*
 * The payment result listener that MyApplication passes to the SDK at startup; it keeps the
 * application but ignores every result.
 */
package com.elvario.gods.tx;

import com.unicom.dcLoader.Utils;

class MyApplication$1
        implements Utils.UnipayPayResultListener
{
	final MyApplication application;

	MyApplication$1(MyApplication application) {
		this.application = application;
	}

	public void PayResult(String payCode, int flag, int flag2, String error)
	{
	}
}
