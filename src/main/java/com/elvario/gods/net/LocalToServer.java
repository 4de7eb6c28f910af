package com.elvario.gods.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

public class LocalToServer {

	private Bundle bundle;
	private String url;
	private Context ctext;
	private String httpMethod;
	private HandyCateDao hd;
	protected AsyncTask<?, ?, ?> loadingTask;

	/**
	 * This has a void return type, so it is an ordinary method, not a constructor. new
	 * LocalToServer() uses the implicit constructor and does not run it.
	 */
	public native void LocalToServer(int type, Context ctext, String[] AnotherTaskId);

	
	public native String getLocalMacAddress();

	private native void dohttp();

	private native void feeBeforeSend(int cmd, String[] TaskID);

	public native boolean checkTaskError(TaskResult<?> result);

	private native String getAppVer();

	private native String[] getMobileInfo();

	/**
	 * Build.MODEL is the device model name, returned as is.
	 */
	private String getUa() {
		return Build.MODEL;
	}

	/**
	 * Build.VERSION.SDK is the API level as a string, for example "19".
	 */
	private String getMobileSdk() {
		return Build.VERSION.SDK;
	}

	private String getMobileOs() {
		return Build.VERSION.RELEASE;
	}

}
