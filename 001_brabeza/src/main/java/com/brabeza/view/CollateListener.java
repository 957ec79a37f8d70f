/*
 * Copies the collate check box's state into the panel's settings on every click.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the collate check box of the page setup panel
 * ({@link PageSetupPanel}) and keeps the choice in the page settings.
 */
class CollateListener implements ActionListener {
	final PageSetupPanel panel;

	CollateListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// The box is read after the click, so the stored value is its new state.
		panel.settings.setCollate(panel.collateCheckBox.isSelected());
	}
}
