/*
 * Static helper that clears the progress state at once and the info label later, on the event
 * thread.
 */
package com.brabeza.view;

import javax.swing.SwingUtilities;

/**
 * The main window's status: the progress state and the label above the
 * views.
 */
public class StatusIndicator {

	private StatusIndicator() {
	}

	public static void reset() {
		SPVFrame.progressState = 0;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The label may not exist yet, so null is checked when the task runs, not when it
				// is queued.
				if (null != SPVFrame.infoLabel) {
					SPVFrame.infoLabel.setText("");
				}
			}
		});
	}
}
