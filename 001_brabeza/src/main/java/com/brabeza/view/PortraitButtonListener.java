/*
 * Forwards the ribbon's portrait button click and its event to the ribbon this listener was built
 * for, which makes the switch.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the timeline to portrait from the ribbon's print tool bar.
 */
class PortraitButtonListener implements ActionListener {

	private final RibbonBar panel;

	PortraitButtonListener(RibbonBar panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		RibbonBar.handlePortrait(panel, event);
	}
}
