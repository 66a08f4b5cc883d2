package com.RenlaRia.HEA;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

	public static void openWebPage(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** An intent to write a message to the number of an sms or smsto URI, with its body, if any. */
	public static Intent createSmsIntent(Uri uri, String scheme) {
		String ssp = uri.getEncodedSchemeSpecificPart();
		int query = ssp.indexOf('?');
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(scheme + ":" + (query < 0 ? ssp : ssp.substring(0, query))));
		if (query >= 0)
			intent.putExtra("sms_body", Uri.parse("sms://?" + ssp.substring(query + 1)).getQueryParameter("body"));
		return intent;
	}

	public static boolean openAppSchemeUri(Activity activity, Uri uri) {
		return false;
	}

	public static boolean isAmazonBuild() {
		return false;
	}

	public static boolean isAlternativeStoreBuild() {
		return false;
	}

	public static String getAmazonPackageName(String link) {
		return "";
	}

	public static String getAlternativeStoreUrl(Context context, String link) {
		return null;
	}

	public static void openWithFallback(Context context, String url, String fallbackUrl) {
	}
}
