/*
 * Clears the text of the options dialog's icon label when the first option button is chosen; the
 * label is reached through the dialog class, not through the stored dialog.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the first option button on the option page of the options dialog
 * ({@link OptionsDialog}): the icon label above the buttons shows no text.
 */
class NoneListener implements ActionListener {

	final OptionsDialog dialog;

	NoneListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		OptionsDialog.getIconLabel().setText("");
	}
}
