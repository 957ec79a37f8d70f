/*
 * Swing action that only calls the static DetailsPanel.navigatePrevious; its name is the button
 * text and it keeps no reference to a panel.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Button action of the details pane ({@link DetailsPanel}): shows the
 * previous task of the view the pane follows.
 */
class PreviousAction extends AbstractAction {

	PreviousAction(String name) {
		super(name);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		DetailsPanel.navigatePrevious();
	}
}
