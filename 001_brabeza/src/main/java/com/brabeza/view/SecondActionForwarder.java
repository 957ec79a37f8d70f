/*
 * Adapts ActionListener to RibbonPanel by passing each event unchanged to toggleFilterPopup on the
 * presenter given at construction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionForwarder implements ActionListener {
	final RibbonPanel presenter;

	SecondActionForwarder(RibbonPanel presenter) {
		this.presenter = presenter;
	}

	public void actionPerformed(ActionEvent e) {
		presenter.toggleFilterPopup(e);
	}
}
