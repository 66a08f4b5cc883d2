/* Stand-in for the ad network's interstitial: a placeholder, a plain dialog that the user closes. */
package com.RenlaRia.HEA.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.RenlaRia.HEA.AdState;
import com.RenlaRia.HEA.InterstitialHelperBase;

public class PlaceholderInterstitial extends InterstitialHelperBase {
	private boolean ready;
	private Activity activity;

	@Override
	protected boolean isLoading() {
		return false;
	}

	@Override
	protected int getState() {
		return AdState.AFTER_DISMISS;
	}

	@Override
	protected boolean isReady() {
		return ready;
	}

	@Override
	protected boolean isShowable() {
		return ready && activity != null && !activity.isFinishing();
	}

	@Override
	public void load() {
		ready = true;
	}

	@Override
	public boolean canShowOn(Activity activity) {
		this.activity = activity;
		return isShowable();
	}

	/** Shows the ad over the activity given to canShowOn; closing it ends the ad. */
	public void show() {
		ready = false;
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Ad").setPositiveButton("Close", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				onDismissed();
			}
		});
		dialog.show();
	}
}
