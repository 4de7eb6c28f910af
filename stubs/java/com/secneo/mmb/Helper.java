package com.secneo.mmb;

import android.app.Application;

/**
 * Stand-in for the app's protection runtime, which is not rebuilt here: install does nothing.
 */
public class Helper {

	public static void install(Application application) {
	}
}
