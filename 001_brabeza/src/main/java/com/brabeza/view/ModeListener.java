/*
 * A click on any date order button calls the static OptionsDialog.refreshDates; neither the event
 * nor the stored dialog is used.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the date order buttons on the date page of the options dialog
 * ({@link OptionsDialog}).
 */
class ModeListener implements ActionListener {

	final OptionsDialog dialog;

	ModeListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		OptionsDialog.refreshDates();
	}
}
