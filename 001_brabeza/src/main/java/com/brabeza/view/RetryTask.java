/*
 * Opens the shared file chooser on the Swing event thread when a timer fires. Each run attaches a
 * fresh ApproveFileAction, and the target frame's loadTracker is cleared whenever the dialog ends
 * without approval.
 */
package com.brabeza.view;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.TimerTask;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/** Asks the user for the file to open. */
class RetryTask extends TimerTask {

	/** The window that opens the file chosen. */
	final SPVFrame target;

	RetryTask(SPVFrame target) {
		this.target = target;
	}

	@Override
	public void run() {
		// TimerTask.run runs on the timer's own thread, and Swing dialogs must be shown on the
		// event thread, so the work is handed over.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				choose();
			}
		});
	}

	/** Shows the chooser, which keeps its folder from one time to the next; a cancel drops the pending linked task. */
	void choose() {
		if (null == SPVFrame.fileChooser) {
			SPVFrame.fileChooser = new JFileChooser();
			if (null != SPVFrame.lastPath) {
				File folder = new File(SPVFrame.lastPath).getParentFile();
				if (null != folder && folder.isDirectory()) {
					SPVFrame.fileChooser.setCurrentDirectory(folder);
				}
			}
		}
		JFileChooser chooser = SPVFrame.fileChooser;
		// Listeners added by earlier runs are dropped first, so exactly one ApproveFileAction is
		// attached to the reused chooser.
		for (ActionListener listener : chooser.getActionListeners()) {
			if (listener instanceof ApproveFileAction) {
				chooser.removeActionListener(listener);
			}
		}
		chooser.setFileFilter(target.fileFilter);
		chooser.addActionListener(new ApproveFileAction(this));
		if (JFileChooser.APPROVE_OPTION != chooser.showOpenDialog(target)) {
			target.loadTracker.clear();
		}
	}
}
