/*
 * Launcher activity that starts MobileAgent analytics in onCreate, times each resume and pause
 * with it, and exposes static helpers for the engine. Every static works through the instance
 * field set in onCreate, so none of them may run before an activity has been created. Changes to
 * views are posted with runOnUiThread so that they run on the main thread whichever thread calls
 * them. Analytics failures are only logged, so they never stop the activity from starting,
 * resuming or pausing.
 */
package com.elvario.gods.tx;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.chinaMobile.MobileAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The game's launcher activity. The engine calls its statics through JniInterface; they act on the
 * running instance.
 */
public class HavocAppActivity extends Cocos2dxActivity {

	private static HavocAppActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until this runs, instance is null and every static below throws NullPointerException; a
		// later activity's onCreate overwrites it, so the statics act on the most recently created
		// one.
		instance = this;
		try {
			MobileAgent.joinDu(this, getString(R.string.analytics_key), getString(R.string.analytics_channel));
		} catch (Exception e) {
			Log.w("HavocAppActivity", "analytics not started: " + e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobileAgent.onResume(this);
		} catch (Exception e) {
			Log.w("HavocAppActivity", "page not timed: " + e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobileAgent.onPause(this);
		} catch (Exception e) {
			Log.w("HavocAppActivity", "page not timed: " + e);
		}
	}

	public static int getOperatorId() {
		return MyApplication.getMobileType(instance);
	}

	public static String getPhoneInfo(int status, int ver, int type) throws UnsupportedEncodingException, PackageManager.NameNotFoundException {
		// Names and values alternate in one array, so the order here is the order of the query; a
		// missing package makes getPackageInfo throw NameNotFoundException to the caller.
		String[] facts = { "status", String.valueOf(status), "ver", String.valueOf(ver), "type", String.valueOf(type),
				"model", Build.MODEL, "os", Build.VERSION.RELEASE,
				"appver", instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName,
				"operator", String.valueOf(getOperatorId()),
				"memory", String.valueOf(PhoneInfo.getTotalMemory()), "cpu", PhoneInfo.getCpuName() };
		StringBuilder query = new StringBuilder();
		// Steps by two over name/value pairs, URL-encoding only the value as UTF-8 and putting &
		// before every pair but the first; status 1, ver 20, type 3 gives
		// status=1&ver=20&type=3&model=...
		for (int i = 0; i < facts.length; i += 2) {
			query.append(i == 0 ? "" : "&").append(facts[i]).append('=').append(URLEncoder.encode(facts[i + 1], "UTF-8"));
		}
		return query.toString();
	}

	/** Shows film id full screen; no film files ship, so playback fails and the view goes. */
	public static void playfilm(int id) {
		instance.runOnUiThread(() -> {
			VideoView film = new VideoView(instance);
			// Completion and error both remove the view, so the film never stays on screen once
			// playback ends or fails.
			film.setOnCompletionListener(player -> removeFilm(film));
			film.setOnErrorListener((player, what, extra) -> removeFilm(film));
			// Full-screen layout params added over the existing content, so the film covers the
			// game view until it is removed.
			instance.addContentView(film, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			film.setVideoURI(Uri.parse("android.resource://" + instance.getPackageName() + "/raw/film" + id));
			film.start();
		});
	}

	/**
	 * Returns true so that, used as the error listener, it marks the error as handled and
	 * VideoView shows no error dialog of its own.
	 */
	private static boolean removeFilm(VideoView film) {
		film.stopPlayback();
		((ViewGroup) film.getParent()).removeView(film);
		return true;
	}

	/**
	 * An isOldSdk of 1 asks the player to confirm before finishing, and cancel only dismisses the
	 * dialog; any other value finishes at once.
	 */
	public static void ExitGame(int isOldSdk) {
		instance.runOnUiThread(() -> {
			if (isOldSdk == 1) {
				new AlertDialog.Builder(instance).setMessage(R.string.exit_confirm)
						.setPositiveButton(android.R.string.ok, (dialog, which) -> instance.finish())
						.setNegativeButton(android.R.string.cancel, null).show();
			} else {
				instance.finish();
			}
		});
	}
}
