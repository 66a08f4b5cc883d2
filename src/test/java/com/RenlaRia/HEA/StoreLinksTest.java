/*
 * These Robolectric tests check how in-app and store links open: each test turns a link into an
 * intent and reads the data string of the next started intent. Because IntentUtils.store is static
 * and shared across tests, the @After method resets it to Google Play so that a store switch does
 * not carry into later tests.
 */
package com.RenlaRia.HEA;

import static com.RenlaRia.HEA.Html72955Test.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {
	/** The screen that the store link runs from. */
	Html72955 screen;

	@Before
	public void startScreen() {
		screen = start(null);
	}

	@After
	public void googlePlayAgain() {
		IntentUtils.store = IntentUtils.GOOGLE_PLAY;
	}

	String opened(String link, String storeUrl) {
		new Market212994().runIntent(Start.linking(screen, link, storeUrl));
		Intent intent = next();
		// A null result means no activity was started, which the tests treat as the link being
		// refused.
		return intent == null ? null : intent.getDataString();
	}

	@Test
	public void inAppLinkOpensListedScreenWithItsPage() {
		assertTrue(client(screen).shouldOverrideUrlLoading(null, "andromo://Html72955/page2.html"));
		AdsTest.closeAd();
		Intent intent = next();
		assertEquals(Html72955.class.getName(), intent.getComponent().getClassName());
		assertEquals(PAGE2, loaded(Robolectric.buildActivity(Html72955.class, intent).setup().get()));
	}

	@Test
	public void inAppLinkRunsStoreLinkAndRejectsUnlistedItem() {
		Html72955 a = screen;
		client(a).shouldOverrideUrlLoading(null, "andromo://Market212994");
		AdsTest.closeAd();
		assertEquals("market://details?id=com.RenlaRia.HEA", next().getDataString());

		// The expected toast text shows the %20 in the link decoded to a space.
		client(a).shouldOverrideUrlLoading(null, "andromo://IntentUtils/x%20y");
		assertNull(next());
		assertEquals(a.getString(R.string.failed_to_open_url, "andromo://IntentUtils/x y"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void googlePlayLinkFallsBackToItsWebAddress() throws Exception {
		onlyBrowser();
		// With only a browser, each path becomes a play.google.com web address; dev links use
		// https, while details and search links use http.
		assertEquals("http://play.google.com/store/apps/details?id=a.b", opened("details?id=a.b", ""));
		assertEquals("https://play.google.com/store/apps/dev?id=7", opened("dev?id=7", ""));
		assertEquals("http://play.google.com/store/search?q=x", opened("search?q=x", ""));
	}

	@Test
	public void amazonBuildOpensPackageIdOrShowsToast() throws Exception {
		IntentUtils.store = IntentUtils.AMAZON;
		// Only the id value is kept, so the extra hl=en parameter is dropped.
		assertEquals("amzn://apps/a.b", opened("details?id=a.b&hl=en", ""));
		onlyBrowser();
		assertEquals("http://www.amazon.com/gp/mas/dl/a.b", opened("details?id=a.b", ""));
		// A dev link carries no package id, so on Amazon nothing opens and a toast is shown.
		assertNull(opened("dev?id=7", ""));
		assertEquals(screen.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alternativeStoreOpensItsAddressOrNothing() {
		IntentUtils.store = "Other";
		assertNull(opened("details?id=a.b", ""));
		// An empty store address opens nothing; otherwise the link replaces %s in the address.
		assertEquals("https://store.example/details?id=a.b", opened("details?id=a.b", "https://store.example/%s"));
	}
}
