/*
 * Hosts the launcher screen headlessly and prints what it shows: main turns each key=value
 * argument into a start.key system property, runs the one Robolectric test through JUnitCore,
 * prints any failure traces and exits 0 on success or 1 otherwise. run reads those properties
 * while it opens the screen, taps a link, closes any interstitial and runs the store link, then
 * prints every activity started and the latest toast.
 */
package com.RenlaRia.HEA;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, not a test: Robolectric hosts the launcher activity, and this prints what its
 * screen shows. Optional arguments, each key=value: page, the NAVIGATION_PAGE (/page2.html);
 * link, a link to tap in the page (andromo://Market212994); store, the store this build is for
 * (Google Play, Amazon or another's name); sublink, a store link to run Market212994 on in place
 * of Market212994_sublink, with altstore, the alternative store's address.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		for (String arg : args)
			System.setProperty("start." + arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's launcher entry chooses which screen opens.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String page = System.getProperty("start.page");
		if (page != null)
			intent.putExtra("com.RenlaRia.HEA.NAVIGATION_PAGE", page);
		// The launcher's class is looked up by name and must be an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

		System.out.println("title: " + activity.getTitle());
		android.webkit.WebView webView = activity.findViewById(R.id.webView1);
		System.out.println("url: " + shadowOf(webView).getLastLoadedUrl());
		ViewGroup ads = activity.findViewById(R.id.contentAdLayout);
		for (int i = 0; i < ads.getChildCount(); i++) {
			View banner = ads.getChildAt(i);
			System.out.println("banner: " + (banner instanceof TextView ? ((TextView) banner).getText() : banner));
		}
		Menu menu = shadowOf(activity).getOptionsMenu();
		// A screen may have no options menu, so menu can be null.
		for (int i = 0; menu != null && i < menu.size(); i++)
			System.out.println("menu: " + menu.getItem(i).getTitle());

		// Set before the tap and the sublink run, so both see the chosen store; without
		// start.store the current value stays.
		IntentUtils.store = System.getProperty("start.store", IntentUtils.store);
		String link = System.getProperty("start.link"), sublink = System.getProperty("start.sublink");
		if (link != null) {
			System.out.println("tap " + link + ": handled outside the page: " + shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
			AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
			if (ad != null && ad.isShowing()) {
				// peekNextStartedActivity leaves the intent queued, so it still prints at the end;
				// null here shows the link waits for the ad.
				System.out.println("interstitial: " + shadowOf(ad).getTitle() + ", opened before it is closed: " + shadowOf(app).peekNextStartedActivity());
				View banner = ads.getChildAt(0);
				ad.dismiss();
				// Idling the main looper runs what the dismissal posted before the banner is
				// compared.
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("interstitial closed; banner loaded again: " + (ads.getChildAt(0) != banner) + ", banners: " + ads.getChildCount());
			}
		}
		// altstore defaults to an empty address, for which getAlternativeStoreUrl gives null.
		if (sublink != null)
			new Market212994().runIntent(linking(activity, sublink, System.getProperty("start.altstore", "")));
		// Each getNextStartedActivity takes one intent off the queue, so this prints them all in
		// order.
		for (Intent opened; (opened = shadowOf(app).getNextStartedActivity()) != null;)
			System.out.println("opened: " + opened.toUri(0));
		if (ShadowToast.getLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** The activity as a context whose store link and alternative store address are the given ones. */
	static Context linking(Activity activity, String link, String storeUrl) {
		Resources r = activity.getResources();
		Resources res = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
			@Override
			public String getString(int id) {
				// Only getString(int) is replaced, for the two ids; every other id, and other ways
				// of reading these two, get the app's real values.
				return id == R.string.Market212994_sublink ? link : id == R.string.alternative_store_url ? storeUrl : super.getString(id);
			}
		};
		return new ContextWrapper(activity) {
			@Override
			public Resources getResources() {
				return res;
			}

			@Override
			public Context getApplicationContext() {
				// Returning this keeps the overridden resources for code that switches to the
				// application context.
				return this;
			}
		};
	}
}
