package com.RenlaRia.HEA;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;

public class IntentUtils {

	public static void openWebPage(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** An intent to write a message to the number of an sms or smsto URI, with its body, if any. */
	public static Intent createSmsIntent(Uri uri, String scheme) {
		String ssp = uri.getEncodedSchemeSpecificPart();
		int query = ssp.indexOf('?');
		// The encoded part keeps an escaped '?' escaped, so only a literal '?' ends the number:
		// "sms:555?body=Hi%20there" gives data "sms:555".
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(scheme + ":" + (query < 0 ? ssp : ssp.substring(0, query))));
		if (query >= 0)
			intent.putExtra("sms_body", Uri.parse("sms://?" + ssp.substring(query + 1)).getQueryParameter("body"));
		return intent;
	}

	/**
	 * Opens the app's item that the link's host names, if activity_000_classes lists it, once the
	 * interstitial is over: an activity gets the link's path as its NAVIGATION_PAGE, and
	 * Market212994 is run. Returns false when the item is not listed or not one of these.
	 */
	public static boolean openAppSchemeUri(final Activity activity, final Uri uri) {
		String item = uri.getHost();
		// Only names listed in the array are loaded by reflection, so a link cannot load any other
		// class of the package.
		if (!Arrays.asList(activity.getResources().getStringArray(R.array.activity_000_classes)).contains(item))
			return false;
		final Class<?> itemClass;
		try {
			itemClass = Class.forName(activity.getPackageName() + "." + item);
		} catch (ClassNotFoundException e) {
			return false;
		}
		if (!Activity.class.isAssignableFrom(itemClass) && itemClass != Market212994.class)
			return false;
		// True is returned at once. The item opens only when the interstitial's callback runs,
		// which may be after the ad is dismissed.
		AdLoader.showInterstitial(activity, new Runnable() {
			@Override
			public void run() {
				if (itemClass == Market212994.class)
					new Market212994().runIntent(activity);
				else
					activity.startActivity(new Intent(activity, itemClass).putExtra("com.RenlaRia.HEA.NAVIGATION_PAGE", uri.getPath()));
			}
		});
		return true;
	}

	static final String GOOGLE_PLAY = "Google Play", AMAZON = "Amazon";

	/** The store this build is for: GOOGLE_PLAY, AMAZON, or the name of an alternative store. */
	static String store = GOOGLE_PLAY;

	public static boolean isAmazonBuild() {
		return AMAZON.equals(store);
	}

	public static boolean isAlternativeStoreBuild() {
		// Any store name other than the two constants counts as an alternative store.
		return !GOOGLE_PLAY.equals(store) && !isAmazonBuild();
	}

	/** The package id of a details?id= store link, or "" when it has none. */
	public static String getAmazonPackageName(String link) {
		String id = link.startsWith("details?") ? Uri.parse(link).getQueryParameter("id") : null;
		return id == null ? "" : id;
	}

	/** The alternative store's address for the link, from alternative_store_url; null while that is empty. */
	public static String getAlternativeStoreUrl(Context context, String link) {
		String format = context.getString(R.string.alternative_store_url);
		// The link is the only argument passed to String.format.
		return format.isEmpty() ? null : String.format(format, link);
	}

	/** Opens url, or fallbackUrl when no app takes url. */
	public static void openWithFallback(Context context, String url, String fallbackUrl) {
		try {
			// Only ActivityNotFoundException falls back. If fallbackUrl also has no app, that
			// exception reaches the caller.
			openWebPage(context, url);
		} catch (ActivityNotFoundException e) {
			openWebPage(context, fallbackUrl);
		}
	}
}
