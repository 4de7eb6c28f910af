/*
 * Sends a Bundle of values to a server as a URL-encoded form and returns the reply body as a
 * string. getServerData posts to the server_url resource plus "/push"; getServerDataLocal takes
 * any URI and method, and both report every failure as NetworkException.
 */
package com.elvario.gods.net;

import android.content.Context;
import android.os.Bundle;

import com.elvario.gods.tx.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HandyCateDao {

	Context mContext = null;

	public HandyCateDao(Context context) {
		mContext = context;
	}
	public String getServerData(Bundle params) throws NetworkException {
		return getServerDataLocal(params, mContext.getString(R.string.server_url) + "/push", "POST");
	}

	/** Sends params' values as a form to uri with httpMethod and answers the server's reply. */
	public String getServerDataLocal(Bundle params, String uri, String httpMethod)throws NetworkException {
		try {
			StringBuilder form = new StringBuilder();
			for (String key : params.keySet()) {
				// Values go through String.valueOf, so null becomes "null", and only values are
				// encoded: {a: "x y"} gives "a=x+y".
				form.append(form.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			boolean get = "GET".equals(httpMethod);
			// GET puts the form in the query string, so an empty Bundle leaves a trailing "?";
			// other methods send it as the body.
			HttpURLConnection conn = (HttpURLConnection) new URL(get ? uri + "?" + form : uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(httpMethod);
			if (!get) {
				conn.setDoOutput(true);
				conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
			}
			// A status other than 200 fails with no cause; an IOException is wrapped below with
			// its cause.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new NetworkException("HTTP " + conn.getResponseCode(), null);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} catch (IOException e) {
			throw new NetworkException(e.toString(), e);
		}
	}
}
