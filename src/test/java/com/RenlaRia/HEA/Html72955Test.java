/*
 * Robolectric tests for the HTML archive screen Html72955, driven through the shadows of its
 * WebView and activity. build and start open it with an optional NAVIGATION_PAGE; client, next,
 * shown and click reach its WebViewClient, the activities it starts, its dialogs and their
 * buttons. The helpers that change the package manager, noApps and onlyBrowser, hold for the rest
 * of the test that calls them, so their place among the calls matters.
 */
package com.RenlaRia.HEA;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Html72955Test {
	static final String ROOT = "file:///android_asset/Html72955", INDEX = ROOT + "/index.html", PAGE2 = ROOT + "/page2.html";

	static ActivityController<Html72955> build(String page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html72955.class);
		// A null page puts a null extra, which the screen reads as no page and so opens INDEX.
		return Robolectric.buildActivity(Html72955.class, intent.putExtra("com.RenlaRia.HEA.NAVIGATION_PAGE", page));
	}

	static Html72955 start(String page) {
		return build(page).setup().get();
	}

	static String loaded(Html72955 a) {
		// The URL last passed to loadUrl, not the page the WebView shows after going back or
		// restoring.
		return shadowOf(a.webView).getLastLoadedUrl();
	}

	/** As the WebView records the pages it shows. */
	static void visit(Html72955 a, String url) {
		// Two entries make INDEX the page before url, so getUrl is url and canGoBack is true.
		shadowOf(a.webView).pushEntryToHistory(INDEX);
		shadowOf(a.webView).pushEntryToHistory(url);
	}

	static WebViewClient client(Html72955 a) {
		return shadowOf(a.webView).getWebViewClient();
	}

	static Intent next() {
		// Each call takes the oldest started intent off the queue, so repeated calls walk through
		// them and give null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void noApps() {
		// With activity checking on, startActivity throws ActivityNotFoundException for any intent
		// that no registered activity takes.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	static AlertDialog shown() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The click's listener may post work; idling the main looper runs it before the test goes
		// on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Leaves only a browser, for http and https links, to take what the app opens. */
	static void onlyBrowser() throws Exception {
		// noApps comes first, so the browser is the one activity that resolves, and only for a
		// default-category VIEW of an http or https URI.
		noApps();
		android.content.ComponentName browser = new android.content.ComponentName("b", "b.Browser");
		android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		web.addDataScheme("https");
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).addActivityIfNotPresent(browser);
		shadowOf(pm).addIntentFilterForActivity(browser, web);
	}

	static String toast(int id) {
		// Reads a string resource, for comparing toasts and dialog texts.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void opensArchiveWithTitleAndRefresh() {
		Html72955 a = start(null);
		assertEquals("HTML Archive", a.getTitle().toString());
		assertTrue(a.getSupportActionBar().isShowing());
		assertEquals(INDEX, loaded(a));
		assertEquals("Refresh", shadowOf(a).getOptionsMenu().findItem(R.id.refresh).getTitle().toString());
	}

	@Test
	public void opensRequestedPageAndFallsBackOutsideAssetRoot() {
		assertEquals(PAGE2, loaded(start("/page2.html")));
		// A path that climbs out of the asset root, or holds a backslash, falls back to INDEX.
		assertEquals(INDEX, loaded(start("/../x.html")));
		assertEquals(INDEX, loaded(start("/a\\b.html")));
	}

	@Test
	public void restoresSavedStateInsteadOfReloading() {
		ActivityController<Html72955> first = build(null).setup();
		visit(first.get(), PAGE2);
		Bundle state = new Bundle();
		first.saveInstanceState(state);
		// With saved state the screen skips loading INDEX and gets back the WebView's history.
		Html72955 again = build(null).setup(state).get();
		assertNotEquals(INDEX, loaded(again));
		assertEquals(PAGE2, again.webView.getUrl());
		assertTrue(again.webView.canGoBack());
	}

	@Test
	public void sendsLinksToOtherApps() {
		WebViewClient c = client(start(null));
		assertTrue(c.shouldOverrideUrlLoading(null, "tel:+1 (555) 123-4567"));
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The separators are dropped from the number: +1 (555) 123-4567 becomes +15551234567.
		assertEquals("tel:+15551234567", dial.getDataString());

		assertTrue(c.shouldOverrideUrlLoading(null, "sms:555?body=Hi%20there"));
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:555", sms.getDataString());
		// createSmsIntent splits sms:555?body=Hi%20there at the question mark, so the data is
		// sms:555 and the body query, decoded, is Hi there.
		assertEquals("Hi there", sms.getStringExtra("sms_body"));

		// Other schemes leave the app as a VIEW of the same URI.
		for (String url : new String[] { "mailto:a@b.c", "geo:1,2", "market://details?id=x", "vnd.youtube:abc" }) {
			assertTrue(c.shouldOverrideUrlLoading(null, url));
			Intent view = next();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(url, view.getDataString());
		}
	}

	@Test
	public void showsToastWhenNoAppTakesLink() {
		WebViewClient c = client(start(null));
		noApps();
		c.shouldOverrideUrlLoading(null, "tel:123");
		// A tel link that no app takes gets its own dialer toast, while other links get the
		// general one.
		assertEquals(toast(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
		c.shouldOverrideUrlLoading(null, "smsto:123");
		assertEquals(toast(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadsWebLinksAndReplaysLastUrlOnBlank() {
		Html72955 a = start(null);
		WebViewClient c = client(a);
		// Returning false lets the WebView load the web link itself.
		assertFalse(c.shouldOverrideUrlLoading(a.webView, "https://example.com/"));
		assertTrue(c.shouldOverrideUrlLoading(a.webView, "about:blank"));
		// about:blank is not loaded; the last web URL is loaded again in its place.
		assertEquals("https://example.com/", loaded(a));

		// after a link to another app, about:blank opens that app again instead of loading it
		c.shouldOverrideUrlLoading(a.webView, "geo:1,2");
		next();
		assertTrue(c.shouldOverrideUrlLoading(a.webView, "about:blank"));
		assertEquals("geo:1,2", next().getDataString());
		assertEquals("https://example.com/", loaded(a));

		// An empty URL is swallowed and opens nothing.
		assertTrue(c.shouldOverrideUrlLoading(a.webView, ""));
		assertNull(next());
	}

	@Test
	public void refreshReloadsLastStartedPageAndShowsProgressWhileLoading() {
		Html72955 a = start(null);
		MenuItem refresh = shadowOf(a).getOptionsMenu().findItem(R.id.refresh);
		client(a).onPageStarted(a.webView, PAGE2, null);
		// While a page loads, the refresh item shows a progress view, and it is removed when the
		// page finishes.
		assertNotNull(refresh.getActionView());
		client(a).onPageFinished(a.webView, PAGE2);
		assertNull(refresh.getActionView());
		a.webView.loadUrl(INDEX);
		shadowOf(a).clickMenuItem(R.id.refresh);
		// Refresh reloads the page last started, PAGE2, not the INDEX loaded by hand after it.
		assertEquals(PAGE2, loaded(a));
	}

	@Test
	public void failedPageIsBlankedAndRetryReloadsIt() {
		Html72955 a = start(null);
		WebViewClient c = client(a);
		c.onPageStarted(a.webView, PAGE2, null);
		c.onReceivedError(a.webView, WebViewClient.ERROR_HOST_LOOKUP, "", ROOT + "/image.png");
		// An error for image.png, not the started PAGE2, leaves the page and shows no dialog.
		assertEquals(INDEX, loaded(a));
		assertNull(shown());

		c.onReceivedError(a.webView, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE2);
		// An error for the started page loads about:blank; after that blank page finishes, history
		// is cleared and the dialog is up, and retrying reloads PAGE2.
		assertEquals("about:blank", loaded(a));
		c.onPageStarted(a.webView, "about:blank", null);
		c.onPageFinished(a.webView, "about:blank");
		assertTrue(shadowOf(a.webView).wasClearHistoryCalled());
		AlertDialog dialog = shown();
		assertEquals("No Internet connection", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(PAGE2, loaded(a));
	}

	@Test
	public void noErrorDialogWhileInBackground() {
		ActivityController<Html72955> controller = build(null).setup().pause();
		Html72955 a = controller.get();
		client(a).onPageStarted(a.webView, PAGE2, null);
		client(a).onReceivedError(a.webView, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE2);
		// Paused, the screen still blanks the failed page but shows no dialog.
		assertEquals("about:blank", loaded(a));
		assertNull(shown());
	}

	@Test
	public void downloadOpensInAppForTypeElseAsWebPage() throws Exception {
		Html72955 a = start(null);
		String url = "https://example.com/f.pdf";
		shadowOf(a.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		Intent typed = next();
		// When an app takes the file's type, the download is opened with that type.
		assertEquals("application/pdf", typed.getType());

		onlyBrowser();
		shadowOf(a.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		// With only the browser left, the typed intent finds no app, so the URL is opened as a web
		// page with no type.
		Intent opened = next();
		assertEquals(url, opened.getDataString());
		assertNull(opened.getType());
	}

	static class Answer implements android.webkit.GeolocationPermissions.Callback {
		/**
		 * Each answer the WebView gets, in order, so a test sees both whether and how often it was
		 * answered.
		 */
		final List<Boolean> allowed = new ArrayList<>();

		@Override
		public void invoke(String origin, boolean allow, boolean retain) {
			allowed.add(allow);
		}
	}

	@Test
	public void geolocationIsDeniedWhileDisabled() {
		Html72955 a = start(null);
		Answer answer = new Answer();
		shadowOf(a.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", answer);
		assertEquals(List.of(false), answer.allowed);
		// While geolocation is disabled the prompt is denied at once and no permission is asked
		// for.
		assertNull(shadowOf(a).getLastRequestedPermission());
	}

	/** The prompt's path behind geolocationEnabled, which the code keeps false, reached by reflection. */
	static Answer prompt(Html72955 a) throws Exception {
		java.lang.reflect.Field enabled = Html72955.class.getDeclaredField("geolocationEnabled");
		enabled.setAccessible(true);
		// Set on this instance only, so other screens in the same test still start disabled.
		enabled.set(a, true);
		Answer answer = new Answer();
		shadowOf(a.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", answer);
		return answer;
	}

	@Test
	public void permissionResultAllowsOnlyWhenAllAreGranted() throws Exception {
		Html72955 a = start(null);
		// A result arriving with no prompt waiting.
		a.onRequestPermissionsResult(1, new String[0], new int[0]);
		int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
		String[] both = new String[2];
		Answer mixed = prompt(a);
		assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
		a.onRequestPermissionsResult(1, both, new int[] { granted, denied });
		// The all-granted result comes after mixed was already denied, and mixed.allowed stays one
		// false, so each prompt is answered once.
		a.onRequestPermissionsResult(1, both, new int[] { granted, granted });
		// the framework takes one request at a time from a screen, so each asks from its own
		Html72955 b = start(null), c = start(null);
		Answer cancelled = prompt(b);
		// Empty result arrays, as when the request is cancelled, deny.
		b.onRequestPermissionsResult(1, new String[0], new int[0]);
		Answer all = prompt(c);
		c.onRequestPermissionsResult(1, both, new int[] { granted, granted });
		// With both location permissions already granted, a prompt is allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Answer atOnce = prompt(start(null));
		assertEquals(List.of(false), mixed.allowed);
		assertEquals(List.of(false), cancelled.allowed);
		assertEquals(List.of(true), all.allowed);
		assertEquals(List.of(true), atOnce.allowed);
	}

	@Test
	public void rationaleDialogAsksAgainOrDenies() throws Exception {
		Html72955 a = start(null);
		shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
		Answer answer = prompt(a);
		AlertDialog dialog = shown();
		assertEquals(toast(R.string.location_permission_request), text(dialog, android.R.id.message));
		// The rationale dialog's negative button denies; its positive button asks for the
		// permission with request code 1.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of(false), answer.allowed);
		prompt(a);
		click(shown(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
	}

	@Test
	public void backGoesThroughHistoryThenLeaves() {
		Html72955 a = start(null);
		visit(a, PAGE2);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
		// After one step back the history has no earlier page, so the second key press calls
		// goBack no more, and leaving takes onBackPressed.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void upkeepDoublesQuotaDropsGoneRendererAndFollowsLifecycle() {
		ActivityController<Html72955> controller = build(null).setup();
		Html72955 a = controller.get();
		long[] quota = new long[1];
		shadowOf(a.webView).getWebChromeClient().onExceededDatabaseQuota("", "", 0, 5, 0, q -> quota[0] = q);
		// With an estimated size of 5 the quota passed back is 10, twice the estimate.
		assertEquals(10, quota[0]);

		// Kept because the screen drops its field when the renderer goes.
		android.webkit.WebView view = a.webView;
		controller.pause();
		assertTrue(shadowOf(view).wasOnPauseCalled());
		controller.resume();
		assertTrue(shadowOf(view).wasOnResumeCalled());
		assertTrue(client(a).onRenderProcessGone(view, null));
		assertTrue(shadowOf(view).wasDestroyCalled());
		assertNull(a.webView);
		// With no WebView left, the back key is still reported as handled.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void showsUpWhenOpenedFromAnotherScreenAndUpLeaves() {
		ActivityController<Html72955> controller = build(null);
		// Marked as not task root before onCreate, so Up is shown; a plain start is root and gets
		// no Up.
		shadowOf(controller.get()).setIsTaskRoot(false);
		Html72955 a = controller.setup().get();
		assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());

		assertEquals(0, start(null).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void rootRecordsTextureLimitsOnFirstHardwareDraw() {
		MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) start(null).webView.getParent();
		root.onDraw(new Canvas());
		assertEquals(0, TextureLimits.maxBitmapWidth);
		// A canvas without hardware acceleration records nothing, and afterwards the layout
		// reports willNotDraw.
		assertTrue(root.willNotDraw());
		// onDraw is called directly, so the willNotDraw flag does not stop this second,
		// hardware-accelerated draw from recording 4096 by 2048.
		root.onDraw(new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 4096;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 2048;
			}
		});
		assertEquals(4096, TextureLimits.maxBitmapWidth);
		assertEquals(2048, TextureLimits.maxBitmapHeight);
	}
}
