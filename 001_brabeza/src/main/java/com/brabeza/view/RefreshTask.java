/*
 * Runnable that validates the frame's layout and then repaints it; validating first lets the paint
 * use the new layout.
 */
package com.brabeza.view;

/**
 * Lays out and repaints the main window on the event thread; queued by
 * {@link SPVFrame#refreshLater} from other threads.
 */
class RefreshTask implements Runnable {

	final SPVFrame frame;

	RefreshTask(SPVFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		frame.validate();
		frame.repaint();
	}
}
