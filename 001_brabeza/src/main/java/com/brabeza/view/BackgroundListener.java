/*
 * Reads the check box's state when the event arrives, after the click has toggled it, and writes
 * it straight into the panel's settings object through package-visible fields.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the background check box of the page setup panel
 * ({@link PageSetupPanel}) and keeps the choice in the page settings.
 */
class BackgroundListener implements ActionListener {
	final PageSetupPanel panel;

	BackgroundListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.settings.setBackgroundEnabled(panel.backgroundCheckBox.isSelected());
	}
}
