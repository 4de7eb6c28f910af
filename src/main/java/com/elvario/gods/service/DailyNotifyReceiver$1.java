/*
 * Runs DailyNotifyReceiver's sync call off the main thread: it posts the Bundle through
 * HandyCateDao.getServerData and parses the reply into a PushResult. Any exception, parse errors
 * included, is wrapped in the TaskResult, which onPostExecute hands to the receiver's
 * checkTaskError on the main thread.
 */
package com.elvario.gods.service;

import android.os.AsyncTask;
import android.os.Bundle;

import com.elvario.gods.net.HandyCateDao;
import com.elvario.gods.net.PushResult;
import com.elvario.gods.net.TaskResult;

class DailyNotifyReceiver$1 extends AsyncTask {
	DailyNotifyReceiver$1(DailyNotifyReceiver receiver) {
		this.outer = receiver;
	}

	@Override
	protected TaskResult<?> doInBackground(Object... params) {
		try {
			return new TaskResult<PushResult>(new PushResult(((HandyCateDao) params[0]).getServerData((Bundle) params[1])), null);
		} catch (Exception e) {
			return new TaskResult<PushResult>(null, e);
		}
	}

	protected void onPostExecute(TaskResult<?> result) {
		outer.checkTaskError(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((TaskResult<?>) result);
	}

	final DailyNotifyReceiver outer;
}
