/*
 * Keeps only the ribbon bar and passes it with each event to the static RibbonBar.handleBack,
 * which does the work.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes back to the previous view from the ribbon's quick-access back button.
 */
class BackButtonListener implements ActionListener {

	private final RibbonBar panel;

	BackButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleBack(panel, event);
	}
}
