/*
 * Forwards the ribbon's maximize button clicks to RibbonBar.handleToggleMaximize, with the stored
 * ribbon bar and the event.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Maximises the ribbon window, or restores it when it is maximised.
 */
class MaximizeButtonListener implements ActionListener {

	private final RibbonBar panel;

	MaximizeButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleToggleMaximize(panel, event);
	}
}
