package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes forward to the next view from the ribbon's quick-access forward button.
 */
class UndoButtonListener implements ActionListener {

	private final RibbonPanel2 panel;

	UndoButtonListener(RibbonPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonPanel2.handleTertiaryAction(panel, event);
	}
}
