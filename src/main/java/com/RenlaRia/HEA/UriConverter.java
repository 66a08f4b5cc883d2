package com.RenlaRia.HEA;

import android.net.Uri;

public class UriConverter {
	/** Returns the URI that the other app receives; the number is kept as the caller gives it. */
	public static Uri convert(Uri uri, int number) {
		// Returns uri itself, so number never changes the result.
		return uri;
	}

	/** Returns the URI to open outside the app for a URI that the WebView does not load. */
	public static Uri toExternalUri(Uri uri) {
		// Returns uri itself.
		return uri;
	}
}
