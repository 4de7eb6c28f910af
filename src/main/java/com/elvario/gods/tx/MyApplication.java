/*
 * Sets up the application process: once the base context is attached, a helper is installed.
 * onCreate then initialises the payment SDK with a listener that ignores results and starts two
 * background services. getMobileType maps the SIM operator code to a small number.
 */
package com.elvario.gods.tx;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.elvario.gods.service.JungleRunnerService;
import com.elvario.gods.service.LoaclPushService;
import com.unicom.dcLoader.Utils;

import com.secneo.mmb.Helper;

public class MyApplication extends Application {

	/**
	 * Returns 1, 2 or 3 for the listed code groups and 0 for any other code; for example, "46001"
	 * gives 2.
	 */
	public static int getMobileType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// A null operator is treated as empty, so the string switch does not throw and falls
		// through to 0.
		switch (operator == null ? "" : operator) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return 1;
		case "46001": case "46006": case "46009":
			return 2;
		case "46003": case "46005": case "46011":
			return 3;
		default:
			return 0;
		}
	}

	@Override
    protected void attachBaseContext(Context base) {
    	super.attachBaseContext(base);
        // This runs after super, so the base context is already attached.
        Helper. install(MyApplication.this);
    }	
	@Override
	public void onCreate() {
		super.onCreate();
		Utils.initSDK(this, new MyApplication$1(this));
		startService(new Intent(this, LoaclPushService.class));
		startService(new Intent(this, JungleRunnerService.class));
	}
}
