/*
 * Takes the frame's load lock, loads, then always runs finishLoading and releases the lock, even
 * when either step throws.
 */
package com.brabeza.view;

/**
 * Loads the file named by {@link SPVFrame#filePath} away from the event
 * thread.
 */
class LoadThread extends Thread {

	final SPVFrame frame;

	LoadThread(SPVFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public void run() {
		try {
			frame.loadLock.acquire();
		} catch (InterruptedException e) {
			// Interrupted while waiting for the lock: nothing is loaded or released.
			return;
		}
		try {
			frame.loadDocument();
		} finally {
			try {
				frame.finishLoading();
			} finally {
				frame.loadLock.release();
			}
		}
	}
}
