/*
 * A runner starts as PENDING, TaskRunner sets DONE when its future completes, and setState can set
 * any value.
 */
package com.brabeza.view;

/**
 * The state of a {@link TaskRunner}: waiting to run, running on its worker
 * thread, or finished (done, failed or cancelled).
 */
enum TaskState {
	PENDING, STARTED, DONE
}
