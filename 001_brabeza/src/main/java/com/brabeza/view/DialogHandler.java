/*
 * Closing a choice dialog by its window border ends it with result 2, the same code every choice
 * dialog shares.
 */
package com.brabeza.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener of the value choice dialog ({@link ChoiceDialog}): closing
 * the dialog by its window border counts as Cancel.
 */
public class DialogHandler extends WindowAdapter {

	/** The dialog closed. */
	final ChoiceDialog dialog;

	DialogHandler(ChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// The result is static and is set before the dialog is hidden, so code reading it after
		// the dialog closes sees it.
		ChoiceDialog.result = 2;
		dialog.setVisible(false);
	}
}
