/*
 * Routes each click on the disabled header line of the File menu to ToolbarPanel.dispatchNoAction,
 * passing the panel given at construction and the event.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Header line of the File menu (disabled): does nothing. */
class HeaderActionListener implements ActionListener {

	private final ToolbarPanel panel;

	HeaderActionListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchNoAction(panel, event);
	}
}
