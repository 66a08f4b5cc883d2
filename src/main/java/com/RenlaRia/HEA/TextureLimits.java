package com.RenlaRia.HEA;

/** The largest bitmap a hardware canvas can draw, as read by MaxTextureSizeLinearLayout; 0 until read. */
public class TextureLimits {
	/**
	 * These are static, so all screens share them. A value of 0 means no hardware-accelerated draw
	 * has been seen.
	 */
	public static int maxBitmapWidth;
	public static int maxBitmapHeight;
}
