package com.belrozo.sdk.exception;

/**
 * The storage a file is written to cannot be used.
 */
public class SDUnavailableException extends Exception {

	public SDUnavailableException(String message) {
		super(message);
	}
}
