package com.belrozo.sdk.util;

/**
 * Thrown by the JSON classes for malformed text, a missing key or a value of another type.
 */
public class JSONException extends Exception {

	public JSONException(String message) {
		super(message);
	}
}
