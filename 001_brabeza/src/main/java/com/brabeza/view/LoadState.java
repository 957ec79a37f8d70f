/*
 * No frame or no lock counts as not loading; otherwise zero or fewer free permits means a load
 * holds the lock.
 */
package com.brabeza.view;

/**
 * Whether a document is being loaded: the frame's load lock is taken.
 */
class LoadState {

	static boolean isLoading() {
		SPVFrame frame = SPVFrame.instance;
		return frame != null && frame.loadLock != null && frame.loadLock.availablePermits() <= 0;
	}
}
