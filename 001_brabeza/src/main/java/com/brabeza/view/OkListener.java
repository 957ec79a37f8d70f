/*
 * OK button handler of the memo dialog: reads the memo area's text, stores it through the dialog
 * class, and only then hides the dialog, which is not disposed.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the memo dialog ({@link LogDialog}): keeps the text
 * typed in the dialog and closes it.
 */
class OkListener implements ActionListener {

	/** The dialog closed. */
	final LogDialog dialog;

	OkListener(LogDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		LogDialog.storeLogText(LogDialog.getLogArea().getText());
		dialog.setVisible(false);
	}
}
