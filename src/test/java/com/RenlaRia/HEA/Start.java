package com.RenlaRia.HEA;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: Robolectric hosts the launcher activity, and this prints what its
 * screen shows. Arguments: an optional NAVIGATION_PAGE, such as /page2.html.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		if (args.length > 0)
			System.setProperty("start.page", args[0]);
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String page = System.getProperty("start.page");
		if (page != null)
			intent.putExtra("com.RenlaRia.HEA.NAVIGATION_PAGE", page);
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

		System.out.println("title: " + activity.getTitle());
		System.out.println("url: " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
		ViewGroup ads = activity.findViewById(R.id.contentAdLayout);
		for (int i = 0; i < ads.getChildCount(); i++) {
			View banner = ads.getChildAt(i);
			System.out.println("banner: " + (banner instanceof TextView ? ((TextView) banner).getText() : banner));
		}
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++)
			System.out.println("menu: " + menu.getItem(i).getTitle());
	}
}
