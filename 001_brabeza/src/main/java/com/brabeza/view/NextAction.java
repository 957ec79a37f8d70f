/*
 * Button action that moves the details pane on to the next task; the pane itself knows which view
 * and task it follows.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Button action of the details pane ({@link DetailsPanel}): shows the next
 * task of the view the pane follows.
 */
class NextAction extends AbstractAction {

	NextAction(String name) {
		super(name);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		DetailsPanel.navigateNext();
	}
}
