/*
 * Posts a report of device and app details (command, task ids, model, SDK level, OS release, app
 * version, SIM operator, network operator name, Wi-Fi MAC) to the server_url resource plus
 * "/report". The Bundle is built first and then sent by an AsyncTask through HandyCateDao;
 * failures are only logged. Everything starts from the LocalToServer method, so callers write new
 * LocalToServer().LocalToServer(...).
 */
package com.elvario.gods.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.elvario.gods.tx.R;

public class LocalToServer {

	private Bundle bundle;
	private String url;
	private Context ctext;
	private String httpMethod;
	private HandyCateDao hd;
	protected AsyncTask<?, ?, ?> loadingTask;

	/**
	 * A void method, not a constructor, despite its name; ctext must be set first because every
	 * helper reads it.
	 */
	public void LocalToServer(int type, Context ctext, String[] AnotherTaskId) {
		this.ctext = ctext;
		url = ctext.getString(R.string.server_url) + "/report";
		httpMethod = "POST";
		feeBeforeSend(type, AnotherTaskId);
		dohttp();
	}

	
	public String getLocalMacAddress() {
		WifiInfo info = ((WifiManager) ctext.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// Empty when Wi-Fi has no connection info.
		return info == null ? "" : info.getMacAddress();
	}

	private void dohttp() {
		hd = new HandyCateDao(ctext);
		loadingTask = new LocalToServer$1(this).execute(hd, bundle, url, httpMethod);
	}

	private void feeBeforeSend(int cmd, String[] TaskID) {
		String[] info = getMobileInfo();
		bundle = new Bundle();
		bundle.putString("cmd", String.valueOf(cmd));
		// Task ids are joined with commas; an empty array sends an empty string.
		bundle.putString("taskid", TextUtils.join(",", TaskID));
		bundle.putString("ua", getUa());
		bundle.putString("sdk", getMobileSdk());
		bundle.putString("os", getMobileOs());
		bundle.putString("ver", getAppVer());
		bundle.putString("operator", info[0]);
		bundle.putString("network", info[1]);
		bundle.putString("mac", getLocalMacAddress());
	}

	/**
	 * True when the report failed, and the failure is only written to the log.
	 */
	public boolean checkTaskError(TaskResult<?> result) {
		if (result.error == null) {
			return false;
		}
		Log.w("LocalToServer", "report failed: " + result.error.getMessage());
		return true;
	}

	private String getAppVer() {
		try {
			return ctext.getPackageManager().getPackageInfo(ctext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The SIM's operator code and the network operator's name. */
	private String[] getMobileInfo() {
		TelephonyManager tm = (TelephonyManager) ctext.getSystemService(Context.TELEPHONY_SERVICE);
		return new String[] { tm.getSimOperator(), tm.getNetworkOperatorName() };
	}

	private String getUa() {
		return Build.MODEL;
	}

	private String getMobileSdk() {
		return Build.VERSION.SDK;
	}

	private String getMobileOs() {
		return Build.VERSION.RELEASE;
	}

}
