/*
 * toString returns the button's text, taken from the action's name, so a list or combo box that
 * renders the button as a value shows that label.
 */
package com.brabeza.view;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Entry of the views list (ButtonListPanel): a button that runs its action and
 * shows as its text in the list.
 */
class ActionButton extends JButton {

	ActionButton(ButtonListPanel panel, AbstractAction action) {
		super(action);
	}

	@Override
	public String toString() {
		return getText();
	}
}
