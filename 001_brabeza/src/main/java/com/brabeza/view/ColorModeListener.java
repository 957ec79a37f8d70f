/*
 * Stores the colour combo box's current choice in the panel's settings each time the box fires.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the colour combo box of the page setup panel
 * ({@link PageSetupPanel}) and keeps the chosen item in the page settings.
 */
class ColorModeListener implements ActionListener {
	final PageSetupPanel panel;

	ColorModeListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// The cast expects the combo to hold strings; the text is kept as it is.
		panel.settings.setColorMode((String) panel.colorModeCombo.getSelectedItem());
	}
}
