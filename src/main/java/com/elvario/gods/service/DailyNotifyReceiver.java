/*
 * Handles two broadcasts. The local push shows the stored task content as a notification and
 * starts LoaclPushService again, which sets the next push alarm. The server check, when checkTime
 * allows, posts the stored sync key and data with device details to the push endpoint and also
 * sends a LocalToServer status report. checkTaskError handles the reply: it stores the new key and
 * data, the next sync time and the close flag, shows each push and adds its content to what the
 * next local push shows. All this state lives in the "dailyNotify" preferences, so it carries over
 * between broadcasts.
 */
package com.elvario.gods.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.elvario.gods.net.HandyCateDao;
import com.elvario.gods.net.LocalToServer;
import com.elvario.gods.net.PushResult;
import com.elvario.gods.net.TaskResult;
import com.elvario.gods.tx.HavocAppActivity;
import com.elvario.gods.tx.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyNotifyReceiver extends BroadcastReceiver {

	/** The broadcasts it takes: JungleRunnerService's server check and LoaclPushService's daily local push. */
	public static final String ACTION_CHECK = "com.elvario.gods.tx.SERVER_CHECK";
	public static final String ACTION_LOCAL_PUSH = "com.elvario.gods.tx.LOCAL_PUSH";
	/** The preferences that keep the sync state; JungleRunnerService reads the close flag there. */
	static final String PREFS = "dailyNotify";
	static final String KEY_CLOSE = "syncClose";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	
	private Context ctext;
	/**
	 * "0" is what the server gets before the first good sync stores a key and data.
	 */
	private String sKey = "0", sData = "0";
	private HandyCateDao hd;
	protected AsyncTask<?, ?, ?> loadingTask;
	@SuppressWarnings("deprecation")
	private Notification.Builder nBuilder;
	private Bundle bundle;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ctext = context;
		// Must run before either branch, because every helper reads mSharedPreferences, mEditor
		// and ctext.
		getSharedDataBase();
		if (ACTION_LOCAL_PUSH.equals(intent.getAction())) {
			doLoaclTask();
			// Starting the service sets the next alarm, so local pushes keep coming.
			context.startService(new Intent(context, LoaclPushService.class));
		} else if (ACTION_CHECK.equals(intent.getAction()) && checkTime()) {
			dohttp();
			cmccSyncAppStatus();
		}
	}
	
	private void dohttp() {
		String[] info = getMobileInfo();
		bundle = new Bundle();
		bundle.putString("key", sKey);
		bundle.putString("data", sData);
		// Sent as "yyyy-MM-dd HH:mm:ss".
		bundle.putString("time", getNowTimeToServer());
		bundle.putString("ua", getUa());
		bundle.putString("sdk", getMobileSdk());
		bundle.putString("os", getMobileOs());
		bundle.putString("ver", getAppVer());
		bundle.putString("operator", info[0]);
		bundle.putString("network", info[1]);
		hd = new HandyCateDao(ctext);
		loadingTask = new DailyNotifyReceiver$1(this).execute(hd, bundle);
	}

	@SuppressWarnings("finally")
	private void doLoaclTask() {
		String taskCon = mSharedPreferences.getString("taskCon", "");
		if (!taskCon.isEmpty()) {
			// Uses notification id 0, so each local push replaces the one before; an empty store
			// shows nothing.
			setNotification(new PushResult.PushData(0, ctext.getString(R.string.app_name), taskCon, taskCon));
		}
	}
	
	/** Reports a failed sync; keeps a good one's sync state and shows its pushes. */
	public boolean checkTaskError(TaskResult<?> result) {
		PushResult push = (PushResult) result.result;
		// When error is set the result is null, and the check stops before reading push.status.
		if (result.error != null || push.status != 1) {
			setToast(result.error != null ? result.error.getMessage() : push.msg);
			return true;
		}
		setSync(push.key, push.data);
		// The L suffix does the multiplication in long; next = 3600 puts the next sync one hour
		// from now, and checkTime blocks until then.
		setNextTime(new SimpleDateFormat(DATE_TIME).format(new Date(System.currentTimeMillis() + push.next * 1000L)));
		if (push.close) {
			setSyncClose();
		}
		// A push with an id already shown replaces that notification.
		for (PushResult.PushData data : push.list) {
			setNotification(data);
			setTaskCon(addTaskCon(data.taskCon));
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private void setNotification(PushResult.PushData data) {
		NotificationManager manager = (NotificationManager) ctext.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(PREFS, ctext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		setBuilder(R.drawable.icon, data);
		// Content over 20 characters gets the big text style, so the full text shows when
		// expanded.
		if (data.content.length() > 20) {
			big_notification(data);
		}
		manager.notify(data.id, nBuilder.build());
	}
	
	@SuppressLint("NewApi")
	private void setBuilder(int pic,PushResult.PushData data) {
		// Tapping opens HavocAppActivity in a new task; using data.id as the request code gives
		// each notification its own PendingIntent.
		Intent open = new Intent(ctext, HavocAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		nBuilder = new Notification.Builder(ctext, PREFS).setSmallIcon(pic).setContentTitle(data.title)
				.setContentText(data.content).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(ctext, data.id, open, PendingIntent.FLAG_IMMUTABLE));
	}
	
	@SuppressLint("NewApi")
	public void big_notification(PushResult.PushData data) {
		nBuilder.setStyle(new Notification.BigTextStyle().bigText(data.content));
	}

	/** The kept task content with taskCon added on a line of its own. */
	public String addTaskCon(String taskCon) {
		String kept = mSharedPreferences.getString("taskCon", "");
		// Kept "a" plus "b" gives "a\nb"; with either one empty there is no newline.
		return kept.isEmpty() || taskCon.isEmpty() ? kept + taskCon : kept + "\n" + taskCon;
	}

	private void setTaskCon(String taskCon) {
		mEditor.putString("taskCon", taskCon).commit();
	}
	
	/** Whether a sync may run now: the server has not closed syncing and its next time has come. */
	public boolean checkTime() {
		Date next = getSyncLastTime();
		// Before the first sync the stored "0" does not parse, so a sync may run; a close flag of
		// "1" blocks it for good.
		return !"1".equals(getSyncClose()) && (next == null || !next.after(new Date()));
	}
	
	private void setSync(String key,String time) {
		mEditor.putString("syncKey", key).putString("syncData", time).commit();
	}
	
	private void setSyncClose() {
		mEditor.putString(KEY_CLOSE, "1").commit();
	}
	
	private void setNextTime(String time) {
		mEditor.putString("nextTime", time).commit();
	}
	
	private void getSharedDataBase() {
		mSharedPreferences = ctext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		// Falls back to the field's "0" when nothing is stored yet.
		sKey = getSyncKey();
		sData = getSyncData();
	}
	
	private String getSyncKey() {
		return mSharedPreferences.getString("syncKey", sKey);
	}
	
	private String getSyncData() {
		return mSharedPreferences.getString("syncData", sData);
	}

	@SuppressWarnings("deprecation")
	private String getSyncTime() {
		return mSharedPreferences.getString("nextTime", "0");
	}

	private String getSyncClose() {
		return mSharedPreferences.getString(KEY_CLOSE, "0");
	}

	private String getUa() {
		return Build.MODEL;
	}
	
	private void setToast(String notification_con) {
		Toast.makeText(ctext, notification_con, Toast.LENGTH_LONG).show();
	}

	private String getNowDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private String getNowTime() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}
	
	private String getNowTimeToServer() {
		return getNowDate() + " " + getNowTime();
	}
	
	private String getMobileSdk() {
		return Build.VERSION.SDK;
	}
	
	private String getMobileOs() {
		return Build.VERSION.RELEASE;
	}
	
	/** The SIM's operator code and the network operator's name. */
	private String[] getMobileInfo() {
		TelephonyManager tm = (TelephonyManager) ctext.getSystemService(Context.TELEPHONY_SERVICE);
		return new String[] { tm.getSimOperator(), tm.getNetworkOperatorName() };
	}
	
	private String getAppVer() {
		try {
			return ctext.getPackageManager().getPackageInfo(ctext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
	
	/** The stored next sync time; null before the first sync. */
	private Date getSyncLastTime() {
		try {
			return new SimpleDateFormat(DATE_TIME).parse(getSyncTime());
		} catch (ParseException e) {
			return null;
		}
	}
	
	/** Reports to the server that the app is installed and running. */
	public void cmccSyncAppStatus() {
		// Command 1 with no task ids, posted to the report endpoint.
		new LocalToServer().LocalToServer(1, ctext, new String[0]);
	}
}
