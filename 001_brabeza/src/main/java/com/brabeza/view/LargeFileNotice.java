/*
 * Runs as a timer task, which fires off the event thread, so it hands the notice to invokeLater,
 * and the notice is logged at information level and shown as a dialog on the event thread.
 */
package com.brabeza.view;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Tells the user that a large file is being opened and that loading it takes
 * a while.
 */
class LargeFileNotice extends TimerTask {

	/** Information, in {@link Log}'s levels. */
	private static final int LEVEL = 10;
	private static final String NOTICE = "";

	final SPVFrame frame;

	LargeFileNotice(SPVFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Log.showMessage(LEVEL, NOTICE);
			}
		});
	}
}
