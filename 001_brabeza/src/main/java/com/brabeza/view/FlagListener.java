/*
 * Copies the state of the page setup panel's flag check box into its page settings on each click.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the flag check box of the page setup panel
 * ({@link PageSetupPanel}) and keeps the choice in the page settings.
 */
class FlagListener implements ActionListener {
	final PageSetupPanel panel;

	FlagListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// Reads the box at event time, so the settings always match what is ticked.
		panel.settings.setFlagEnabled(panel.flagCheckBox.isSelected());
	}
}
