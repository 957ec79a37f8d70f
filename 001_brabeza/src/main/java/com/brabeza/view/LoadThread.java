package com.brabeza.view;

/**
 * Loads the file named by {@link SPVFrame#filePath} away from the event
 * thread. It holds the window's load lock while it works, so that no second
 * file is opened meanwhile, and ends with the window's
 * {@code finishLoading} (normal cursor, status reset) however the load ended.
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
