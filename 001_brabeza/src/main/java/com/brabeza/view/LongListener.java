/*
 * On each click it sets the options dialog's icon label to the text of getOptionLabelC; both are
 * static, so the stored dialog is not consulted.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the third option button on the option page of the options dialog
 * ({@link OptionsDialog}).
 */
class LongListener implements ActionListener {

	final OptionsDialog dialog;

	LongListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		OptionsDialog.getIconLabel().setText(OptionsDialog.getOptionLabelC());
	}
}
