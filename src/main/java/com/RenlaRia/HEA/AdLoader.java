package com.RenlaRia.HEA;

import android.app.Activity;
import android.widget.LinearLayout;

import com.RenlaRia.HEA.ads.AdPlacement;
import com.RenlaRia.HEA.ads.PlaceholderBanner;
import com.RenlaRia.HEA.ads.PlaceholderInterstitial;

public class AdLoader {
	private static final PlaceholderInterstitial interstitial = new PlaceholderInterstitial();
	/** The screen that the interstitial being shown covers. */
	private static Activity covered;

	static {
		// The first interstitial is loaded when the class loads, so the first showInterstitial
		// call already has one loading or ready.
		interstitial.load();
	}

	/** Fills the layout with one banner, in place of any banner there. */
	public static void loadBanner(Activity activity, LinearLayout layout, AdPlacement placement) {
		layout.removeAllViews();
		layout.addView(new PlaceholderBanner(activity));
	}

	/** Shows the interstitial over the activity when it can, and runs next when it is over, or at once. */
	static void showInterstitial(Activity activity, Runnable next) {
		interstitial.canShowOn(activity);
		if (interstitial.requestShow(next)) {
			// This is set only when requestShow accepts the callback, so onInterstitialFinished
			// reloads only the banner of a screen an ad covered.
			covered = activity;
			interstitial.show();
		}
	}

	/** Readies the next interstitial and has the screen that the last one covered load its banner again. */
	public static void onInterstitialFinished() {
		interstitial.load();
		if (covered instanceof AndromoActivity)
			((AndromoActivity) covered).onDelayedAdLoad();
		// Cleared so that a later finish reloads no stale screen's banner.
		covered = null;
	}
}
