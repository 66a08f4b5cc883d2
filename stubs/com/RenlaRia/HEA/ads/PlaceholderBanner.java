/* Stand-in for the ad network's banner: a placeholder, one solid bar with the word "Ad". */
package com.RenlaRia.HEA.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderBanner extends TextView {
	public PlaceholderBanner(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF37474F);
		setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
	}
}
