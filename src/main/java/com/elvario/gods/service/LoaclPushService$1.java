package com.elvario.gods.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the alarm whose broadcast has DailyNotifyReceiver show the local push, at
 * LoaclPushService.getNextAlarmTime().
 * Holds the service, which keeps it reachable while this Runnable is queued or running.
 */
class LoaclPushService$1 implements Runnable {
		final LoaclPushService outer;

		LoaclPushService$1(LoaclPushService service) {
			this.outer = service;
		}

		@Override
		public void run() {
			Intent push = new Intent(outer, DailyNotifyReceiver.class).setAction(DailyNotifyReceiver.ACTION_LOCAL_PUSH);
			((AlarmManager) outer.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, LoaclPushService.getNextAlarmTime(),
					PendingIntent.getBroadcast(outer, 0, push, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		
	}
