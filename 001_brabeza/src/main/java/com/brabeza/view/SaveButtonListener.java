/*
 * Keeps the ribbon bar it was built with and hands each click, with its event, to the static
 * RibbonBar.handleSave.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the menu bar's save item from the ribbon's quick-access save button.
 */
class SaveButtonListener implements ActionListener {

	private final RibbonBar panel;

	SaveButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleSave(panel, event);
	}
}
