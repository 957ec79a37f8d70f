/*
 * Hands every mouse click on the views list to ButtonListPanel.forwardListClicked with the stored
 * panel; other mouse events do nothing.
 */
package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the views list ({@link ButtonListPanel}): runs the action of the
 * entry clicked.
 */
class ListMouseListener extends MouseAdapter {

	final ButtonListPanel panel;

	ListMouseListener(ButtonListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		ButtonListPanel.forwardListClicked(panel, event);
	}
}
