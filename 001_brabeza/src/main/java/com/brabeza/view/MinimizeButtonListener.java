package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Minimises the ribbon window.
 */
class MinimizeButtonListener implements ActionListener {

	private final RibbonPanel2 panel;

	MinimizeButtonListener(RibbonPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonPanel2.handleMinimize(panel, event);
	}
}
