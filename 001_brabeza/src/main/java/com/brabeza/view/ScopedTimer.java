/*
 * Stopwatch whose stop adds each start-to-stop interval, in milliseconds, to a running total and
 * returns that total.
 */
package com.brabeza.view;

/**
 * Measures how long a step takes.
 */
public class ScopedTimer {

	private long started;
	private long elapsed;

	public void start() {
		started = System.currentTimeMillis();
	}

	/** Stops the timer; the time since {@link #start} is added to the time taken. */
	public long stop() {
		// The total is never reset: runs of 120 ms and then 80 ms make the second stop return 200.
		elapsed += System.currentTimeMillis() - started;
		return elapsed;
	}
}
