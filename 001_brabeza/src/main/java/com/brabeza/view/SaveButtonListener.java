package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the menu bar's save item from the ribbon's quick-access save button.
 */
class SaveButtonListener implements ActionListener {

	private final RibbonPanel2 panel;

	SaveButtonListener(RibbonPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonPanel2.handlePrimaryAction(panel, event);
	}
}
