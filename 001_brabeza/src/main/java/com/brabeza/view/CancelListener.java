/*
 * Discards edits in the memo dialog by restoring its stored text, then hides the dialog.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the memo dialog ({@link LogDialog}): puts the text
 * kept last back in the dialog, dropping what was typed, and closes it.
 */
class CancelListener implements ActionListener {

	/** The dialog closed. */
	final LogDialog dialog;

	CancelListener(LogDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The area and the kept text are both static on LogDialog, so this restores them whichever
		// dialog instance was passed.
		LogDialog.getLogArea().setText(LogDialog.getStoredLogText());
		// The dialog is only hidden, not disposed, so it can be shown again with the same area.
		dialog.setVisible(false);
	}
}
