/*
 * Runs one LocalToServer report off the main thread. doInBackground expects its arguments in the
 * order dao, Bundle, URL, method, and wraps the reply or the NetworkException in a TaskResult.
 * onPostExecute runs on the main thread and hands that result to the owning LocalToServer's
 * checkTaskError.
 */
package com.elvario.gods.net;

import android.os.AsyncTask;
import android.os.Bundle;

class LocalToServer$1 extends AsyncTask {
	LocalToServer$1(LocalToServer server) {
		this.outer = server;
	}

	@Override
	protected TaskResult<?> doInBackground(Object... params) {
		try {
			return new TaskResult<String>(((HandyCateDao) params[0]).getServerDataLocal((Bundle) params[1], (String) params[2], (String) params[3]), null);
		} catch (NetworkException e) {
			return new TaskResult<String>(null, e);
		}
	}

	protected void onPostExecute(TaskResult<?> result) {
		outer.checkTaskError(result);
	}

	/**
	 * The AsyncTask is a raw type, so the framework calls this Object version, which casts and
	 * forwards.
	 */
	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((TaskResult<?>) result);
	}

	final LocalToServer outer;
}
