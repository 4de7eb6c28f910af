/*
 * Immutable holder of a task's result and error, both stored as given and neither checked.
 */
package com.elvario.gods.net;

/**
 * What a background server task ended with: the server's answer, or the error that stopped it.
 */
public class TaskResult<T> {

	public final T result;
	public final Exception error;

	public TaskResult(T result, Exception error) {
		this.result = result;
		this.error = error;
	}
}
