package com.elvario.gods.net;

import android.content.Context;
import android.os.Bundle;

public class HandyCateDao {

	Context mContext = null;

	/**
	 * Holds the given Context for as long as this object lives.
	 */
	public HandyCateDao(Context context) {
		mContext = context;
	}
	public native String getServerData(Bundle params) throws NetworkException;
	public native String getServerDataLocal(Bundle b, String uri, String az)throws NetworkException;
}
