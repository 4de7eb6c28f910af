package com.elvario.gods.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.elvario.gods.net.HandyCateDao;
import com.elvario.gods.net.PushResult;
import com.elvario.gods.net.TaskResult;

import java.util.Date;

/**
 * If declared in the manifest, this receiver may be created anew for each broadcast. Fields like
 * loadingTask then do not survive between broadcasts, while mSharedPreferences does.
 */
public class DailyNotifyReceiver extends BroadcastReceiver {
	
	private Context ctext;
	/**
	 * Both start as the string "0", not empty and not null.
	 */
	private String sKey = "0", sData = "0";
	private HandyCateDao hd;
	protected AsyncTask<?, ?, ?> loadingTask;
	@SuppressWarnings("deprecation")
	private Notification.Builder nBuilder;
	private Bundle bundle;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	
	/**
	 * This runs on the main thread, so blocking network work here would stall the app. That is why
	 * loadingTask is an AsyncTask.
	 */
	@Override
	public native void onReceive(Context context, Intent intent) ;
	
	private native void dohttp() ;

	@SuppressWarnings("finally")
	private native void doLoaclTask() ;
	
	public native boolean checkTaskError(TaskResult<?> result);
	
	@SuppressWarnings("deprecation")
	private native void setNotification(PushResult.PushData data) ;
	
	@SuppressLint("NewApi")
	private native void setBuilder(int pic,PushResult.PushData data) ;
	
	@SuppressLint("NewApi")
	public native void big_notification(PushResult.PushData data) ;

	public native String addTaskCon(String taskCon) ;

	private native void setTaskCon(String taskCon) ;
	
	public native boolean checkTime();
	
	private native void setSync(String key,String time) ;
	
	private native void setSyncClose();
	
	private native void setNextTime(String time) ;
	
	private native void getSharedDataBase() ;
	
	private native String getSyncKey() ;
	
	private native String getSyncData() ;

	@SuppressWarnings("deprecation")
	private native String getSyncTime() ;

	private native String getSyncClose() ;

	private native String getUa() ;
	
	private native void setToast(String notification_con) ;

	private native String getNowDate() ;

	private native String getNowTime() ;
	
	private native String getNowTimeToServer() ;
	
	/**
	 * The API level as a string, for example "19"; kept separate from the release name below.
	 */
	private String getMobileSdk() {
		return Build.VERSION.SDK;
	}
	
	/**
	 * The user-visible release name, for example "4.4".
	 */
	private String getMobileOs() {
		return Build.VERSION.RELEASE;
	}
	
	private native String[] getMobileInfo() ;
	
	private native String getAppVer() ;
	
	private native Date getSyncLastTime() ;
	
	public native void cmccSyncAppStatus() ;
}
