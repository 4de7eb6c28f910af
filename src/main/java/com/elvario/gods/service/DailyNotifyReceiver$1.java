package com.elvario.gods.service;

import android.os.AsyncTask;

import com.elvario.gods.net.TaskResult;

/**
 * This is a raw AsyncTask, so the framework calls onPostExecute(Object). The TaskResult overload
 * is an overload, not an override, and runs only if called explicitly.
 */
class DailyNotifyReceiver$1 extends AsyncTask {
	DailyNotifyReceiver$1(DailyNotifyReceiver receiver) {
		this.outer = receiver;
	}

	@Override
	protected native TaskResult<?> doInBackground(Object... params) ;

	protected native void onPostExecute(TaskResult<?> result) ;

	@Override
	protected native void onPostExecute(Object result) ;

	/**
	 * Keeps the receiver reachable until the task completes.
	 */
	final DailyNotifyReceiver outer;
}
