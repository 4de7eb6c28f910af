/*
 * An AsyncTask that holds an activity, a progress dialog, a process and log text; its background,
 * completion and cancellation steps are native methods.
 */
package com.elvario.gods.tx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.util.HashMap;

class LogTask extends AsyncTask<Void, String, Void> {

	/**
	 * These fields are shared between doInBackground, which runs on a worker thread, and
	 * onPostExecute or onCancelled, which run on the UI thread.
	 */
	Process process;
	Activity activity;
	ProgressDialog progress;
	String logText;

	LogTask(Activity ctx, ProgressDialog progress) {
		this.activity = ctx;
		this.progress = progress;
	}

	/**
	 * The body is empty, so infos comes back unchanged.
	 */
	public static void collectDeviceInfo(Context ctx, HashMap<String, String> infos) {
	}

	@Override
	protected native Void doInBackground(Void... params);

	@Override
	protected native void onPostExecute(Void result);

	@Override
	protected native void onCancelled();

	native String readAllOf(InputStream err);
}
