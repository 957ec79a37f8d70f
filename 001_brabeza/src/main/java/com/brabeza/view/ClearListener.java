/*
 * Passes clicks on the views list's top button to the list panel's static handler.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The top button of the views list ({@link ButtonListPanel}): closes the list.
 */
class ClearListener implements ActionListener {

	final ButtonListPanel panel;

	ClearListener(ButtonListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// All the work is done by ButtonListPanel; this listener only ties the click to one panel.
		ButtonListPanel.forwardReleaseFocus(panel, event);
	}
}
