package com.belrozo.sdk.util;

/**
 * Base64 (RFC 4648, "+/" with "=" padding) of the server's text fields, which callers turn into
 * text with new String(bytes, "GBK").
 */
public class Base64 {

	/** Line breaks are skipped and padding may be missing; null or bad input gives no bytes. */
	public static byte[] decode(String text) {
		if (text == null) {
			return new byte[0];
		}
		try {
			return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return new byte[0];
		}
	}
}
