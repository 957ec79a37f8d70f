/*
 * Asks the options dialog to refresh its password field each time the check box is clicked; the
 * event is not passed on, and the refresh is reached through the dialog class.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the password check box of the options dialog's security page
 * ({@link OptionsDialog}).
 */
class PasswordToggleListener implements ActionListener {

	/** The dialog whose password field is shown or hidden. */
	final OptionsDialog dialog;

	PasswordToggleListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		OptionsDialog.refreshPasswordField();
	}
}
