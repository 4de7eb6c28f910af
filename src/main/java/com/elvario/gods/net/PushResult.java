/*
 * Parses the game server's push-sync JSON answer into final fields and a list of PushData, all
 * inside the constructor, so an instance is complete as soon as it is built. Missing top-level
 * keys fall back to defaults instead of failing: 0 for the numbers, the empty string for msg, and
 * "0" for key and data. Text that is not a JSON object throws JSONException from the first line.
 */
package com.elvario.gods.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game server's answer to a push sync: its status, the sync state to keep and the pushes to show.
 */
public class PushResult {

	public final int status;
	public final String msg, key, data;
	/** Seconds until the next sync may run. */
	public final int next;
	/** The server closed syncing. */
	public final boolean close;
	public final List<PushData> list = new ArrayList<PushData>();

	public PushResult(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		status = o.optInt("status");
		msg = o.optString("msg");
		key = o.optString("key", "0");
		data = o.optString("data", "0");
		next = o.optInt("next");
		// Only the integer 1 closes syncing; an absent key or any other number gives false.
		close = o.optInt("close") == 1;
		JSONArray pushes = o.optJSONArray("push");
		// A missing push array leaves list empty, but an entry without an id makes getInt throw,
		// which aborts the whole parse.
		for (int i = 0; pushes != null && i < pushes.length(); i++) {
			JSONObject p = pushes.getJSONObject(i);
			list.add(new PushData(p.getInt("id"), p.optString("title"), p.optString("content"), p.optString("task")));
		}
	}

	public static class PushData {
		public final int id;
		public final String title, content, taskCon;

		public PushData(int id, String title, String content, String taskCon) {
			this.id = id;
			this.title = title;
			this.content = content;
			this.taskCon = taskCon;
		}
	}
}
