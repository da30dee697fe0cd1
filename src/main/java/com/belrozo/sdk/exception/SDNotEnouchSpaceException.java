package com.belrozo.sdk.exception;

/**
 * The storage a file is written to has less free space than the data needs.
 */
public class SDNotEnouchSpaceException extends Exception {

	public SDNotEnouchSpaceException(String message) {
		super(message);
	}
}
