/*
 * Forwards the ribbon's minimize button clicks to RibbonBar.handleMinimize, with the stored ribbon
 * bar and the event.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Minimises the ribbon window.
 */
class MinimizeButtonListener implements ActionListener {

	private final RibbonBar panel;

	MinimizeButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleMinimize(panel, event);
	}
}
