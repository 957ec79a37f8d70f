/*
 * Forwards the File menu's jump entry to ToolbarPanel.dispatchMenuFactoryAction, with the panel it
 * was built for and the event unchanged.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Jump entry of the File menu. */
class JumpActionListener implements ActionListener {

	private final ToolbarPanel panel;

	JumpActionListener(ToolbarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ToolbarPanel.dispatchMenuFactoryAction(panel, event);
	}
}
