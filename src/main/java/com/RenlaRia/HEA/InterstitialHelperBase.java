/*
 * Base class for interstitial ad helpers. Subclasses report the load state and whether an ad can
 * show, and requestShow stores a callback that runs when the ad flow ends. The callback runs at
 * once when the state is SKIP or NO_AD or no ad is showable; otherwise it waits for onDismissed or
 * onFailed, depending on getState. Each of these end paths also notifies
 * AdLoader.onInterstitialFinished. The class also holds static audio fields, and its receiver
 * records the current audio item when a Paused state arrives while awaitingAudio is set.
 */
package com.RenlaRia.HEA;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    boolean autoShow = true;
    
    protected abstract boolean isLoading();
    protected abstract int getState();
    protected abstract boolean isReady();
    protected abstract boolean isShowable();
    protected abstract void load();
    protected abstract boolean canShowOn(Activity activity);
    
    /**
     * With AFTER_DISMISS, only a dismissal runs the callback; AFTER_DISMISS_OR_FAIL also runs it
     * on failure in onFailed.
     */
    protected final void onDismissed() {
    	if (getState() == AdState.AFTER_DISMISS || getState() == AdState.AFTER_DISMISS_OR_FAIL)   	
        	runPendingCallback();

    	AdLoader.onInterstitialFinished();
    }
    
    protected final void onFailed() {
    	if (getState() == AdState.AFTER_DISMISS_OR_FAIL)
        	runPendingCallback();

    	AdLoader.onInterstitialFinished();
    }
    
    private Runnable pendingCallback;
    
    /**
     * Cleared after running, so each stored callback runs at most once; a new requestShow replaces
     * one that has not yet run.
     */
    private void runPendingCallback() {
    	if (pendingCallback != null) {
    		pendingCallback.run();
    		pendingCallback = null;
    	}
    }
    
    /**
     * Retrieves the key used for this placement.
     * @return The key used for this placement; by default "developer_forgot_about_this_one".
     */
    @SuppressWarnings("MethodMayBeStatic")
	public String getPlacementKey() { return "developer_forgot_about_this_one"; }

    /* Public API */

    /**
     * Stores the callback to run once the ad flow is over. The callback runs right away
     * when no ad is going to be shown.
     * @return The result of {@link #isShowable()}.
     */
    public final boolean requestShow(Runnable showedAdCallback) {
        this.pendingCallback = showedAdCallback;

        if (getState() == AdState.SKIP) {
            runPendingCallback();
            AdLoader.onInterstitialFinished();
        }

        // The return value is isShowable(); when it is false, or the state is NO_AD, the callback
        // runs now instead of after the ad.
        boolean ret = isShowable();
        if (!ret || (getState() == AdState.NO_AD)) {
            runPendingCallback();
            AdLoader.onInterstitialFinished();
        }

        return ret;
    }
    
	static LocalBroadcastManager broadcastManager;
	static AudioServiceReceiver audioReceiver;
	static Context appContext;
	static boolean awaitingAudio;
	static AudioItem currentAudio;
	
	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Null intents and intents with any other action are ignored.
			if (intent == null || !"".equals(intent.getAction()))
				return;
			
			String actionName = intent.getStringExtra("");
			// A name that matches no State constant makes valueOf throw.
			AudioPlayback.State action = AudioPlayback.State.valueOf(actionName);

			switch (action) {
			case Paused:
				// Only the first Paused broadcast after awaitingAudio is set is captured, because
				// the flag is cleared here.
				if (awaitingAudio) {
					currentAudio = intent.getParcelableExtra("");
					awaitingAudio = false;
				}
				break;
			default:
				break;
			}
		}
	}
}
