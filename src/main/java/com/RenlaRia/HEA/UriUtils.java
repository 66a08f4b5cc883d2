package com.RenlaRia.HEA;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class UriUtils {
	/** The app's own scheme, for links to its items. */
	static final String APP_SCHEME = "andromo";

	public static boolean isAppSchemeUri(Uri uri) {
		return APP_SCHEME.equals(uri.getScheme());
	}

	public static boolean isWebUri(Uri uri) {
		// The scheme is compared case-sensitively, so "HTTP" does not count as a web URI.
		return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
	}

	/** A tel URI with the separators dropped from its number, such as tel:+15551234567. */
	public static Uri normalizeTelUri(Uri uri) {
		return Uri.parse("tel:" + PhoneNumberUtils.normalizeNumber(uri.getSchemeSpecificPart()));
	}

	public static String toDisplayString(Uri uri) {
		return Uri.decode(uri.toString());
	}

	public static String shortenForDisplay(String text) {
		// A 60-character text becomes its first 49 characters plus an ellipsis, 50 in all. Texts
		// of 50 characters or fewer are returned unchanged.
		return text.length() <= 50 ? text : text.substring(0, 49) + "\u2026";
	}
}
