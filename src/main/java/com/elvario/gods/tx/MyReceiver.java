package com.elvario.gods.tx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives broadcasts. All handling, including bundle printing, is done in native methods.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    
	@Override
	public native void onReceive(Context context, Intent intent);

	// 打印所有的 intent extra 数据
	private static native String printBundle(Bundle bundle);
}
