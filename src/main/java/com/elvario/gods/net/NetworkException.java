/*
 * A checked exception that passes its message and underlying cause straight to Exception.
 */
package com.elvario.gods.net;

/**
 * A server request that did not get a good answer: no connection, or an HTTP error status.
 */
public class NetworkException extends Exception {

	public NetworkException(String message, Throwable cause) {
		super(message, cause);
	}
}
