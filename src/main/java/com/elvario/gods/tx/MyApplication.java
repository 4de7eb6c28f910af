package com.elvario.gods.tx;

import android.app.Application;
import android.content.Context;

import com.secneo.mmb.Helper;

public class MyApplication extends Application {

	native public static int getMobileType(Context context);

	@Override
    protected void attachBaseContext(Context base) {
    	// super must run first so the base context is set before Helper.install receives this
    	// application.
    	super.attachBaseContext(base);
        Helper. install(MyApplication.this);
    }	
	@Override
	public native void onCreate();
}
