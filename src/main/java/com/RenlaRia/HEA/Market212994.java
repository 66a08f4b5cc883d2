/*
 * Opens the store link named by the Market212994_sublink string, picking a URI scheme and a web
 * fallback by build type through IntentUtils.
 */
package com.RenlaRia.HEA;

import android.content.Context;
import android.widget.Toast;

public class Market212994 {
	public Market212994() {
	}
	
	public void runIntent(Context context) {
       	final String dest = context.getApplicationContext().getResources().getString(R.string.Market212994_sublink);
       	
       	// A store-specific app URI is tried first, with a web address as fallback; an empty
       	// package id shows a toast instead.
       	if (IntentUtils.isAmazonBuild()) {
       		String id = IntentUtils.getAmazonPackageName(dest);
           	if (id.length() > 0)
           		IntentUtils.openWithFallback(context, "amzn://apps/" + id, "http://www.amazon.com/gp/mas/dl/" + id);
           	else
           		Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
       	} else if (IntentUtils.isAlternativeStoreBuild()) {
       		String url = IntentUtils.getAlternativeStoreUrl(context, dest);
       		// The same URL serves as both target and fallback; a null or empty URL does nothing.
       		if (url != null && !url.equals("")) {
       			IntentUtils.openWithFallback(context, url, url);
       		}
       	} else {
       		String linkScheme = "market://";
       		String defaultWebAddress = "http://play.google.com/store/";
       		if (dest.startsWith("details?") || dest.startsWith("developer?"))
       			defaultWebAddress += "apps/";
       		else if (dest.startsWith("dev?"))
       			defaultWebAddress = "https://play.google.com/store/apps/";
       		
       		IntentUtils.openWithFallback(context, linkScheme + dest, defaultWebAddress + dest);
       	}
	}
}
