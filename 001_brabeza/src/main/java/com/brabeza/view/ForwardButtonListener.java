/*
 * Sends the ribbon's forward button click, with its event, to the ribbon bar's static forward
 * handler.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes forward to the next view from the ribbon's quick-access forward button.
 */
class ForwardButtonListener implements ActionListener {

	private final RibbonBar panel;

	ForwardButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handleForward(panel, event);
	}
}
