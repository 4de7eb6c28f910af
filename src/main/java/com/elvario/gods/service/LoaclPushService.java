package com.elvario.gods.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

    public class LoaclPushService extends Service{
	
		
		public static native LoaclPushService getInstance() ;
		
		private static LoaclPushService service = null;
		/**
		 * The leading space is part of the value, so appending it directly after a date portion
		 * gives one "date time" string. Trimming it would fuse the two.
		 */
		public static final String timeFst = " 12:00:00";
		public static final String timeSec = " 20:00:00";
	
		@Override
		public native void onCreate() ;

		/**
		 * A null binder means this service can be started but not bound.
		 */
		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}

		@Override
		public void onDestroy() {   
			super.onDestroy();
		}

		private native void initEveryClock() ;
	
		
		@SuppressLint("SimpleDateFormat")
		public static native long getNextAlarmTime() ;

		@Override
		public native int onStartCommand(Intent intent, int flags, int startId) ;

	}
