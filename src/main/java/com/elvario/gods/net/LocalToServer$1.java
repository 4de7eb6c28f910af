package com.elvario.gods.net;

import android.os.AsyncTask;

/**
 * This is a raw AsyncTask, so the framework calls onPostExecute(Object). The TaskResult overload
 * is reached only if that one forwards to it.
 */
class LocalToServer$1 extends AsyncTask {
	LocalToServer$1(LocalToServer server) {
		this.outer = server;
	}

	@Override
	protected native TaskResult<?> doInBackground(Object... arg0);

	protected native void onPostExecute(TaskResult<?> result);

	@Override
	protected native void onPostExecute(Object result);

	/**
	 * Keeps the LocalToServer alive until the task finishes.
	 */
	final LocalToServer outer;
}
