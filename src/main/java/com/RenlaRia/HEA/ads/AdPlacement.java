package com.RenlaRia.HEA.ads;

/** Where in a screen an ad is placed. */
public enum AdPlacement {
	/**
	 * This is the only placement, so every banner is a content banner.
	 */
	CONTENT
}
