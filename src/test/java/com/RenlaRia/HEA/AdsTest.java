/*
 * Robolectric tests for the ads: a screen's banner and its reload, the interstitial that stands
 * before an in-app link, when InterstitialHelperBase runs its pending callback for each AdState,
 * and how audio service broadcasts change the awaited audio. The audio fields and the runs counter
 * are static, so noAudioAwaited clears the audio fields after each test and runsAfter zeroes the
 * counter before each count.
 */
package com.RenlaRia.HEA;

import static com.RenlaRia.HEA.Html72955Test.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/** As the user closes the interstitial. */
	static void closeAd() {
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		// Idling the main looper runs whatever the dismissal posted, so callers can check the
		// opened screen and the banner right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenShowsOneBannerAndReloadsIt() {
		Html72955 a = start(null);
		LinearLayout layout = a.findViewById(R.id.contentAdLayout);
		View banner = layout.getChildAt(0);
		assertEquals("Ad", ((TextView) banner).getText().toString());
		a.onDelayedAdLoad();
		// The reload must leave exactly one banner, a new view, so it replaces the old one instead
		// of adding beside it.
		assertEquals(1, layout.getChildCount());
		assertNotSame(banner, layout.getChildAt(0));
	}

	@Test
	public void interstitialComesBeforeInAppItemThenBannerReloads() {
		Html72955 a = start(null);
		LinearLayout layout = a.findViewById(R.id.contentAdLayout);
		View banner = layout.getChildAt(0);
		client(a).shouldOverrideUrlLoading(null, "andromo://Html72955/page2.html");
		// The link's activity waits in the Runnable that showInterstitial handed to the ad, so
		// nothing starts while the ad covers the screen.
		assertNull(next());
		closeAd();
		assertEquals("/page2.html", next().getStringExtra("com.RenlaRia.HEA.NAVIGATION_PAGE"));
		// onInterstitialFinished asked the covered screen to load its ads again, which swapped in
		// a new banner.
		assertNotSame(banner, layout.getChildAt(0));

		// the next interstitial is ready for the next link
		client(a).shouldOverrideUrlLoading(null, "andromo://Html72955");
		// This close works only because the first one loaded the next interstitial.
		closeAd();
		assertNotNull(next());
	}

	/**
	 * One flag stands for readiness, showability and canShowOn together, so each case is just a
	 * state and a yes or no.
	 */
	static class Ad extends InterstitialHelperBase {
		final int state;
		final boolean showable;

		Ad(int state, boolean showable) {
			this.state = state;
			this.showable = showable;
		}

		@Override protected boolean isLoading() { return false; }
		@Override protected int getState() { return state; }
		@Override protected boolean isReady() { return showable; }
		@Override protected boolean isShowable() { return showable; }
		@Override protected void load() {}
		@Override protected boolean canShowOn(Activity activity) { return showable; }
	}

	static int runs;
	static final Runnable callback = () -> runs++;

	/** How often the callback ran after requestShow and then the given ends of the ad. */
	static int runsAfter(Ad ad, boolean failed, boolean dismissed) {
		runs = 0;
		// requestShow should report whether the ad will show, which for this stub equals showable.
		assertEquals(ad.showable, ad.requestShow(callback));
		if (failed)
			ad.onFailed();
		if (dismissed)
			ad.onDismissed();
		return runs;
	}

	@Test
	public void callbackRunsOnceAtOnceWhenNoAdWillShow() {
		// SKIP and NO_AD run the callback at once, and a later failure or dismissal never runs it
		// a second time.
		assertEquals(1, runsAfter(new Ad(AdState.SKIP, true), true, true));
		assertEquals(1, runsAfter(new Ad(AdState.SKIP, false), false, false));
		assertEquals(1, runsAfter(new Ad(AdState.NO_AD, true), false, true));
		assertEquals(1, runsAfter(new Ad(AdState.AFTER_DISMISS, false), false, false));
	}

	@Test
	public void callbackWaitsForTheEndThatItsStateNames() {
		// AFTER_DISMISS waits for dismissal; a failure alone does not release it.
		assertEquals(0, runsAfter(new Ad(AdState.AFTER_DISMISS, true), false, false));
		assertEquals(0, runsAfter(new Ad(AdState.AFTER_DISMISS, true), true, false));
		Ad ad = new Ad(AdState.AFTER_DISMISS, true);
		assertEquals(1, runsAfter(ad, false, true));
		// A second dismissal leaves the count at one.
		ad.onDismissed();
		assertEquals(1, runs);
		assertEquals(1, runsAfter(new Ad(AdState.AFTER_DISMISS_OR_FAIL, true), true, true));
	}

	@After
	public void noAudioAwaited() {
		InterstitialHelperBase.awaitingAudio = false;
		InterstitialHelperBase.currentAudio = null;
	}

	static void broadcast(String action, String state) {
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(action).putExtra("", state));
	}

	@Test
	public void pausedBroadcastStoresAwaitedAudio() {
		AudioItem old = new AudioItem("old.mp3");
		InterstitialHelperBase.currentAudio = old;
		InterstitialHelperBase.awaitingAudio = true;
		// A Paused state under another action, or Playing under the empty one, leaves the awaited
		// audio untouched.
		broadcast("x", "Paused");
		broadcast("", "Playing");
		assertTrue(InterstitialHelperBase.awaitingAudio);
		assertSame(old, InterstitialHelperBase.currentAudio);

		// the item is read under the same empty extra name, which here holds the state
		broadcast("", "Paused");
		assertFalse(InterstitialHelperBase.awaitingAudio);
		assertNull(InterstitialHelperBase.currentAudio);
	}
}
