package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print preview's Close button: closes the window.
 */
class DeleteListener implements ActionListener {

	private final PageNavigatorPanel panel;

	DeleteListener(PageNavigatorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		PageNavigatorPanel.forwardCommitEdit(panel);
	}
}
