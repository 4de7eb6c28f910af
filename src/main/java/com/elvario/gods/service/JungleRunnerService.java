package com.elvario.gods.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JungleRunnerService extends Service{
		
	public static native JungleRunnerService getInstance() ;

	private AlarmManager alarm;
	private PendingIntent pendingIntent;  	
	/**
	 * 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes between repeats.
	 */
	private static int repeatTime = 1000 * 60 * 30; 
	private static JungleRunnerService service = null;

	@Override
	public native void onCreate() ;

	private native void initEveryClock() ;
	
	private native String getJungleRunnerSysncClose() ;
	
	/**
	 * Returning null means binding yields no IBinder, so bound clients never get
	 * onServiceConnected. The service is only usable when started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {   
		super.onDestroy();
	}
}
