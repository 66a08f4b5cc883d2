package com.RenlaRia.HEA;

import android.app.Activity;
import android.widget.LinearLayout;

import com.RenlaRia.HEA.ads.AdPlacement;

public class AdLoader {
	public static void loadBanner(Activity activity, LinearLayout layout, AdPlacement placement) {
	}

	public static void onInterstitialFinished() {
	}
}
