package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the password check box of the options dialog's security page
 * ({@link OptionsDialog}): shows or hides the password field and its hint
 * as the box is ticked or cleared.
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
