package com.belrozo.sdk.net.http;

/**
 * Told when a ConnectionTask gets no usable reply. Both calls come from the worker thread; what is
 * the tag the task was made with.
 */
public interface IStatusListener {

	/** No network, a failed connection, an HTTP error or a reply that is not a JSON object. */
	void onConnError(int what, String error);

	/** The connection or the reply took longer than the task's timeout. */
	void onTimeOut(int what, String error);
}
