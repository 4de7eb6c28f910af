/*
 * Starts the periodic server check: when created it sets a repeating wake-up alarm that sends
 * DailyNotifyReceiver its check broadcast now and every 30 minutes. Nothing is scheduled once the
 * server has set the close flag in DailyNotifyReceiver's preferences; the receiver reads the same
 * flag before each sync.
 */
package com.elvario.gods.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class JungleRunnerService extends Service{
		
	public static JungleRunnerService getInstance() {
		return service;
	}

	private AlarmManager alarm;
	private PendingIntent pendingIntent;  	
	/**
	 * 1000 * 60 * 30 = 1,800,000 ms, 30 minutes.
	 */
	private static int repeatTime = 1000 * 60 * 30; 
	private static JungleRunnerService service = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static reference is what getInstance returns; it stays null until the service is
		// created.
		service = this;
		initEveryClock();
	}

	/** Sends DailyNotifyReceiver its server check now and every repeatTime, unless the server closed syncing. */
	private void initEveryClock() {
		if ("1".equals(getJungleRunnerSysncClose())) {
			return;
		}
		alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent check = new Intent(this, DailyNotifyReceiver.class).setAction(DailyNotifyReceiver.ACTION_CHECK);
		// The same request code and FLAG_UPDATE_CURRENT reuse one PendingIntent, so a new
		// setRepeating replaces the old alarm rather than adding another.
		pendingIntent = PendingIntent.getBroadcast(this, 0, check, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), repeatTime, pendingIntent);
	}
	
	private String getJungleRunnerSysncClose() {
		return getSharedPreferences(DailyNotifyReceiver.PREFS, Context.MODE_PRIVATE).getString(DailyNotifyReceiver.KEY_CLOSE, "0");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {   
		super.onDestroy();
	}
}
