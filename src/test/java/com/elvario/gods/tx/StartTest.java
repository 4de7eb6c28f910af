/*
 * Launches the app the way a device's launcher would: finds the MAIN/LAUNCHER activity for the
 * package in the manifest, builds it with Robolectric, prints the content view tree, then checks
 * the application class, the activity class and the two services started at launch. launch is also
 * used by JniInterfaceTest to get a running activity.
 */
package com.elvario.gods.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elvario.gods.service.JungleRunnerService;
import com.elvario.gods.service.LoaclPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a device would and prints what its screen holds (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Launches the manifest's launcher activity on the manifest's application. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// get(0) takes the first match; a manifest with no launcher activity makes this throw
		// IndexOutOfBoundsException.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so the activity is fully shown
		// when it is returned.
		return Robolectric.buildActivity(type, main).setup().get();
	}

	/**
	 * Prints one line per view, with depth shown by two-space indents and the size, plus the RGB
	 * without alpha for a solid-colour background: 0xFF123456 prints #123456.
	 */
	static void print(View view, String indent) {
		String background = view.getBackground() instanceof ColorDrawable
				? String.format(" background #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF) : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + background);
		// The instanceof check sits in the loop condition, so a plain View prints only itself.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}

	@Test
	public void appStartsFromManifest() throws Exception {
		Activity activity = launch();
		Application app = activity.getApplication();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println(app.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName() + ", screen:");
		print(content, "  ");

		assertTrue(app instanceof MyApplication);
		assertTrue(activity instanceof HavocAppActivity);
		assertTrue(content.getChildAt(0).getBackground() instanceof ColorDrawable);
		// Services are expected in this start order: LoaclPushService first, then
		// JungleRunnerService.
		assertEquals(LoaclPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(JungleRunnerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
