/*
 * Schedules the daily local push: each create and each start posts a Runnable to the main thread,
 * which sets a one-shot wake-up alarm for the next 12:00 or 20:00 that sends DailyNotifyReceiver
 * its local push broadcast. The receiver starts this service again on every push, so each push
 * sets the next one. START_STICKY asks the system to restart the service if it is killed.
 */
package com.elvario.gods.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

    public class LoaclPushService extends Service{
	
		
		public static LoaclPushService getInstance() {
			return service;
		}
		
		private static LoaclPushService service = null;
		/**
		 * The leading space separates these times from the date they are appended to.
		 */
		public static final String timeFst = " 12:00:00";
		public static final String timeSec = " 20:00:00";
	
		@Override
		public void onCreate() {
			super.onCreate();
			service = this;
			initEveryClock();
		}

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onDestroy() {   
			super.onDestroy();
		}

		private void initEveryClock() {
			new Handler(Looper.getMainLooper()).post(new LoaclPushService$1(this));
		}
	
		
		@SuppressLint("SimpleDateFormat")
		public static long getNextAlarmTime() {
			long now = System.currentTimeMillis();
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				for (String at : new String[] { timeFst, timeSec }) {
					long alarm = time.parse(day.format(new Date(now)) + at).getTime();
					if (alarm > now) {
						return alarm;
					}
				}
				// Adding 24 hours to now only serves to get tomorrow's date.
				return time.parse(day.format(new Date(now + 24 * 60 * 60 * 1000L)) + timeFst).getTime();
			} catch (ParseException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			new Handler(Looper.getMainLooper()).post(new LoaclPushService$2(this));
			return START_STICKY;
		}

	}
