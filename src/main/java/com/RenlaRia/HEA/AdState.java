package com.RenlaRia.HEA;

/** When an interstitial's pending callback runs (InterstitialHelperBase.getState()). */
public class AdState {
	/** Run at once; no ad is asked for. */
	public static final int SKIP = 0;
	/** Run at once; no ad is shown. */
	public static final int NO_AD = 1;
	/** Run when the ad is dismissed. */
	public static final int AFTER_DISMISS = 2;
	/** Run when the ad is dismissed or fails. */
	public static final int AFTER_DISMISS_OR_FAIL = 3;
}
