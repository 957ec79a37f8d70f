/*
 * Passes every press, release and click on one drop-down button to the button class's static
 * handlers, with the button and the event.
 */
package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards the mouse presses, releases and clicks on a {@link DropDownButton} to it.
 */
class DropDownMouseAdapter extends MouseAdapter {

	/**
	 * The button whose events this adapter forwards, handed to each static handler.
	 */
	private final DropDownButton button;

	DropDownMouseAdapter(DropDownButton button) {
		this.button = button;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		DropDownButton.handleMousePressed(button, e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		DropDownButton.handleMouseReleased(button, e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		DropDownButton.handleMouseClicked(button, e);
	}
}
