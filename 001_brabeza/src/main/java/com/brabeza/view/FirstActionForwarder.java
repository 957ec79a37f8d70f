/*
 * Adapts ActionListener to RibbonPanel by passing each event unchanged to onFrameAction on the
 * presenter given at construction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionForwarder implements ActionListener {
	final RibbonPanel presenter;

	FirstActionForwarder(RibbonPanel presenter) {
		this.presenter = presenter;
	}

	public void actionPerformed(ActionEvent e) {
		presenter.onFrameAction(e);
	}
}
